/*
 * Shows a paged, pull-to-refresh list of posts whose kind comes from the "act" argument
 * (listType), with a tag id, user id and flag also taken from the arguments written by
 * newTagInstance or newListInstance. onActivityCreated reads these, sets up the adapter and the
 * host's header, and makes the first request through loadPosts. onBegin reloads from page 1 and
 * onEnd fetches the next page. onSuccess replaces or appends items, while onError passes screen
 * changes to uiHandler. A broadcast receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.LbsActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.OnScrollCallback;
import com.zalviro.sns.activity.ShouCangListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.callback.NetworkUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.adapter2.PostAdapter;
import com.zalviro.sns.listener.OnRefreshListener;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ToastUtil;

import java.util.List;

public final class UserTagPostListFragment extends
		PostListBaseFragment implements Handler.Callback,
		AbsListView.OnScrollListener,ResultCallback {
	/**
	 * Created only for listType 3, shown in the list header, and kept in step with this fragment's
	 * hidden, resume and refresh events.
	 */
	private UserProfileFragment childFragment;
	/**
	 * Built with this fragment as its callback, so messages sent from onError run in handleMessage
	 * on the looper of the thread that created it.
	 */
	private Handler uiHandler;
	private ForumRequest dataLoader;
	/**
	 * Number of the next page to request; onBegin resets it to 1 and each reply with a non-null
	 * item list raises it by one.
	 */
	private int pageNumber=1;
	private int pageSize = 50;
	private boolean isFavoriteList;
	private View emptyView = null;
    /**
     * Lets only one onEnd request out at a time: onEnd clears it when sending, and every 1020
     * success or error sets it again.
     */
    private boolean hasMore=false;
    private OnRefreshListener refreshListener;
    /**
     * A flag of -1 picks no host header; for listType 2, values 2, 1 and 3 pick the
     * TzDetailActivity, TagNoteListActivity and LbsActivity headers, and 5 stops onBegin from
     * sending a request.
     */
    private int listType,tagId,userId,flag = -1;
    boolean pendingFlag = false;
    View tipsHeaderView;
	/**
	 * Static, so every instance shares these: reloadPending is cleared by a loaded page and set
	 * when a type 3 or 4 first page fails, and dataLoading is reset in onActivityCreated.
	 */
	public static boolean reloadPending = true , dataLoading=false;
	/**
	 * Read by PostListScrollListener on every scroll.
	 */
	OnScrollCallback scrollCallback;
	public final void setScrollCallback(OnScrollCallback callback) {
		scrollCallback = callback;
	}
	/**
	 * Builds a tag list with act set to 2; id goes into "uid", taggId into "tagid", and tag
	 * becomes the flag naming the host.
	 */
	public static  UserTagPostListFragment newTagInstance(int id,int taggId,int tag){
		UserTagPostListFragment fragment=new UserTagPostListFragment();
		Bundle bundle=new Bundle();
		bundle.putInt("act", 2);
		bundle.putInt("tagid", taggId);
		bundle.putInt("uid", id);
		bundle.putInt("flag", tag);
		fragment.setArguments(bundle);
		return fragment;
	}
	/**
	 * Creates a list of the given type for the given user; the flag is
	 * stored as -1, so no host header is chosen by it.
	 */
	public static  UserTagPostListFragment newListInstance(int listType,
			int userId, boolean isFavoriteList) {
		UserTagPostListFragment fragment = new UserTagPostListFragment();
		Bundle args = new Bundle();
		args.putInt("act", listType);
		args.putInt("tagid", 0);
		args.putInt("uid", userId);
		args.putInt("flag", -1);
		args.putBoolean("isMyshoucang", isFavoriteList);
		fragment.setArguments(args);
		return fragment;
	}
	
	public final void setListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader and receiver are made before any view exists; the receiver is unregistered in
		// onDestroy.
		dataLoader = new ForumRequest(this,getActivity());
		// 接收帖子数据更新广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalviro.sns.receiver.action.update.post.data");
		getActivity().registerReceiver(broadcast, filter);
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		// Passes the hidden state on to the embedded profile fragment, which exists only for
		// listType 3.
		if (childFragment != null) {
			childFragment.onHiddenChanged(hidden);
		}
		super.onHiddenChanged(hidden);
	}

	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		uiHandler = new Handler(this);
		emptyView =getActivity().findViewById(R.id.emptyView);
		tipsHeaderView=LayoutInflater.from(getActivity()).inflate(R.layout.fragment2_tips_header1, null);
		AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,  UiUtils.dpToPx(application, 50.0F));
		tipsHeaderView.setLayoutParams(layoutParams);
		Bundle bundle = getArguments();
		listType = bundle.getInt("act");
		tagId = bundle.getInt("tagid", 0);
		userId = bundle.getInt("uid", 0);
		flag = bundle.getInt("flag", -1);
		 ((BaseActivity)getActivity()).setPosition(tagId);
		isFavoriteList = bundle.getBoolean("isMyshoucang", false);
		listView.setDivider(null);
		ImageLoaderHelper.attachScrollListener(listView);
		listView.setBackgroundResource(R.color.main_bg_color);
		listView.setSelector(R.color.transparent);
		dataLoading=false;
		// The adapter outlives a rebuilt view, so items already loaded stay and loadPosts then
		// skips its request.
		if(adapter==null){
			adapter=new PostAdapter(getActivity());
			adapter.setListener(this);
		}
		if(listType==3){
			// The header and profile fragment are added only when childFragment is first made.
			if (childFragment == null) {
				childFragment = UserProfileFragment.newInstance(userId);
				UserProfileFragment fragment=childFragment;
				View fragment2_header1=LayoutInflater.from(getActivity()).inflate(R.layout.fragment2_header2, null);
				listView.addHeaderView(fragment2_header1);
				FragmentTransaction ft = getChildFragmentManager().beginTransaction();
				ft.replace(R.id.user_profile, fragment, "list");
				ft.commit();
				adapter.setCompactMode(isFavoriteList);
			}
		}else if(listType==2){
		   // flag 表示打开列表的页面
		   if(flag==2){
			((TzDetailActivity)getActivity()).initTzHeader();
		   }else if(1==flag){
			 ((TagNoteListActivity)getActivity()).initTagHeader();
		   }else if(3==flag){
			   ((LbsActivity)getActivity()).initLbsHeader();
		   }
		}else if(listType==4){
			((ShouCangListActivity)getActivity()).removeHeader();
			removeWhenUnliked = true;
		}
		// A type 2 list loads here only when opened with flag 2; otherwise its first items come
		// from onBegin or a call to the public loadPosts.
		if(2!=listType||flag==2){
			loadPosts();
		}
		listView.setAdapter(adapter);
		// Scroll events go to PostListScrollListener, which passes them on to scrollCallback.
		listView.setOnScrollListener(new PostListScrollListener(this));
	}

	/**
	 * Does nothing while the adapter holds items, so repeated calls cannot duplicate the first
	 * page. Online, it requests page pageNumber. Offline, it shows a toast if the activity is
	 * still alive, and only listType 3 tries the saved copy.
	 */
	public final void loadPosts(){
		if (adapter.getItems().isEmpty()) {// 列表为空时才加载，网络不可用时读取缓存
			if (NetworkUtil.isNetworkConnected(getActivity())) {
				dataLoader.sendPost(listType, 0, tagId, userId, pageNumber,pageSize, "0", userToken);
			}else {
				if (getActivity() != null && !getActivity().isFinishing()) {
					ToastUtil.showToastResource(getActivity(), R.string.no_network);
				}if (3==listType) {
					// When offline, the user's own list falls back to the copy that onSuccess saves
					// under "ShouCangListFragment".
					PostListBean listBean = userId == application.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getInt("uId", 0)
							? (PostListBean) getBaseActivity().getData("ShouCangListFragment") : null;
					if (adapter == null) {
						adapter = new PostAdapter(getActivity());
					}
					// Without an emptyView in the host layout, the saved items are not added
					// either.
					if (emptyView != null) {
						if (listBean != null && listBean.getItems() != null
								&& listBean.getItems().size() != 0) {
							adapter.addAll2(listBean.getItems());
							emptyView.setVisibility(View.GONE);
						} else {
							emptyView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	} 
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		if (broadcast != null) {
			getActivity().unregisterReceiver(broadcast);
		}
		if (listView != null) {
			ImageLoaderHelper.attachScrollListener(listView);
		}
		if (adapter != null) {
			adapter.clearItems();
		}
	}

	 @Override
	 public final void onScrollStateChanged(AbsListView view, int scrollState) {
		  switch (scrollState) {
		  case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		   if (view.getLastVisiblePosition() > 0) {
		   }
		   break;
		  case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		   view.getFirstVisiblePosition();
		   break;
		  }
		 }

	 @Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	 }
	 
	 @Override
	public final void onCancelled(int requestType) {
		 listView.onRefreshComplete();
	}

	@Override
	public final void onSuccess(int requestType, Object bean) {
		listView.onRefreshComplete();
		if(requestType== 1020){// 帖子列表
			removeHeaderView();
			final PostListBean listBean = (PostListBean) bean;
			if (3==listType && userId == application.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getInt("uId", 0)) {// 只缓存自己的收藏列表
				getBaseActivity().saveData(
						"ShouCangListFragment", listBean);
				if (listBean != null && listBean.getItems() != null && listBean.getItems().size()> 0){
					if (getActivity() instanceof HomeActivity) {
						// 如果位于Main界面，则隐藏最外层的空布局
						if(emptyView!=null){
							emptyView.setVisibility(View.GONE);
						}
					}
				}
			}
			final List<PostBean> postBeans = listBean.getItems();
			if (postBeans != null) {
				// Load-more stays on only after a full page: with pageSize 50, 50 items enable it
				// and 49 disable it.
				listView.setLoadMoreEnabled(postBeans.size() >= pageSize);
				// These flags record that a page has loaded; handleMessage sets them again when a
				// first page fails.
				reloadPending=false;
				ShouCangListActivity.needRefresh =false;
				pendingFlag = false;
				// This tests the inherited page, not pageNumber. onBegin sets it to 1 so items are
				// replaced, and onEnd sets it to 2 so they are appended.
				if (page == 1) {
					adapter.setItems(postBeans);
				}else{
				    adapter.addAll2(postBeans);
				}
				// Trace: onBegin sets pageNumber to 1 and requests page 1, and success makes it 2;
				// onEnd then requests page 2, and success makes it 3.
				pageNumber++;
			}
			// Set even when the item list is null, so the next onEnd may try again.
			hasMore=true;
		}else if(requestType== 100){// 点赞或取消点赞
			// A like or unlike reply updates the matching post through the inherited
			// updateLikeState.
			updateLikeState(((PostBean) bean));
		}
		
	}

	@Override
	public final void onError(int requestType, Exception e) {
		listView.onRefreshComplete();
		// A failed list load also sets hasMore again, so a later onEnd can retry.
		switch (requestType) {
		case 1020:
		  // Screen updates go through uiHandler instead of being done here.
		  uiHandler.sendEmptyMessage(1020);
		  hasMore=true;
		  break;
		default:
			break;
		}
		// The code at the start of the message picks one follow-up, first match winning: "401:"
		// opens login, "300:" turns load-more off, and "500:" shows a server-error toast.
		if(e.getMessage().contains("401:")){//如果鉴权错误.跳到登录页面
			uiHandler.sendEmptyMessage(401);
		}else if(e.getMessage().contains("300:")){
			uiHandler.sendEmptyMessage(300);
			if(1!=flag){
				
			}
		}else if(e.getMessage().contains("500:")){
			uiHandler.sendEmptyMessage(500);
		}
		
	}

	/**
	 * Returning false lets the Handler also run its own handleMessage, which does nothing for a
	 * plain Handler.
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 300:// 已是最后一页
			listView.setLoadMoreEnabled(false);
			break;
		case 1020:// 加载列表失败
			// Empty views appear only when the first page failed, and only for types 3 and 4; a
			// failed later page changes nothing here.
			if(page==1){//如果刚开始加载
				if (3==listType) {
					ShouCangListActivity.needRefresh =true;
					reloadPending = true;
					// A user id of 0 shows the guest text, and break skips the signed-in text.
					if (userId == 0) {
						if (isVisible()) {
							showEmptyView(R.drawable.listview_shoucang_bg,
									R.string.empty_shoucang_guest);
						}
						break;
					}
					if (isVisible()) {
						showEmptyView(R.drawable.listview_shoucang_bg,
								R.string.empty_shoucang);
					}
				}else if(4==listType){
					ShouCangListActivity.needRefresh =true;
					reloadPending = true;					
						// Type 4 shows its empty view even when the fragment is not visible.
						showEmptyView(R.drawable.listview_report_bg,
								R.string.empty_report);
				}		
   			}
			break;
		case 401:
			startActivity(LoginRegisterActivity.createIntent(getActivity()));
			break;
		case 500:// 服务器错误
		   // isVisible is false while the fragment is hidden or detached, so no toast appears
		   // then.
		   if(isVisible())UiUtils.showToast(getActivity(), getResourcesSafe().getString(R.string.server_error));
		   break;
		}
		return false;
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (childFragment != null) {
			childFragment.onResume();
		}
	}

	/**
	 * Resets paging and refreshes the profile header, then requests page 1 unless flag is 5, and
	 * finally notifies refreshListener.
	 */
	@Override
	public final void onBegin() {
		pageNumber = 1;
		page=1;
		if (childFragment != null) {
			childFragment.loadProfile();
		}	
		if(flag!=5){
			dataLoader.sendPost(listType, 0, tagId, userId,1, pageSize, "0", userToken);
		}
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Setting page to 2 makes onSuccess append rather than replace; clearing hasMore stops further
	 * requests until a reply arrives.
	 */
	@Override
	public final void onEnd() {
		if(hasMore){
			page=2;
			dataLoader.sendPost(listType, 0, tagId, userId,pageNumber, pageSize, "0", userToken);
			hasMore=false;
		}

	}

	/**
	 * A null bean is ignored; otherwise the inherited updatePost receives the flags unchanged.
	 */
	@Override
	public final void onPublish(String filepath, PostBean bean
			, Boolean autoScroll, Boolean hasImage, Boolean forceLoad) {
		if(bean!=null){
			updatePost(bean, autoScroll, hasImage, forceLoad);
		}
		
	}
}
