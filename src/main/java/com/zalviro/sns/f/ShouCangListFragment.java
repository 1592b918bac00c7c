/*
 * Shows a pull-to-refresh list of posts whose source and header are picked by the "act", "uid",
 * "tagid", "flag" and "isMyshoucang" arguments. onActivityCreated reads those arguments, builds a
 * grid adapter and a list adapter, attaches a header fragment or asks the host activity to build
 * one, and starts the first load. PostsService reports back through sucess, fault and cancel:
 * sucess replaces or appends items in both adapters according to the pull direction and advances
 * pageIndex, while fault posts numeric codes that handleMessage turns into toasts, the login
 * screen or an empty-state header. onPostListClick stores the tapped row and view in position and
 * clickView, which the later like and follow callbacks read, and a broadcast receiver keeps rows
 * in step with post changes made on other screens.
 */
package com.zalviro.sns.f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.LbsActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.OnScrollCallback;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.SharedActivity;
import com.zalviro.sns.activity.ShouCangListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.Utils;
import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.a.service.PostsService;
import com.zalviro.sns.ad.GridViewListViewModeAdapter;
import com.zalviro.sns.ad.PostListAdapter;
import com.zalviro.sns.f.lf.BaseListFragment;
import com.zalviro.sns.f.lf.PullToRefreshBase;
import com.zalviro.sns.i.OnPostListClickListener;
import com.zalviro.sns.i.OnTagHeaderRefreshListener;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.IntentUtils;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.AddPictureView;

import java.util.List;

/**
 * 我的收藏页面
 */
public class ShouCangListFragment extends BaseListFragment implements OnPostListClickListener,
		UserInfoCenterFragment.onSetParentFragmentShowType, AbsListView.OnScrollListener,Iuioprationlistener,Handler.Callback {
	private static final String TAG = "ShouCangListFragment";
	/**
	 * Action listened to by registerBroadcast along with the post-data action; an intent carrying
	 * IS_DEL_SHOUCANG set to true makes refreshUI drop the post when act is 4.
	 */
	public static final String BROADCAST_ACTION_UPDATE_SHOUCANG_DATA = "com.zalviro.sns.receiver.action.update.shoucang.data";
	public static final String IS_DEL_SHOUCANG =  "is_del_shoucang";

	private PostsService postsService;// 线程服务
	private UserInfoCenterFragment myProfielFrg;// 用户信息
	private MyPanelFragment myPanellFrg;//我的面板
 	/**
 	 * Three-column grid adapter kept in step with adapterList: loads replace or append the same
 	 * items in both, and removeMyPost deletes the same index from both, so the two must hold the
 	 * same items in the same order.
 	 */
 	public GridViewListViewModeAdapter adapterGrid;// 老格
	private PostListAdapter adapterList;// 列表
	/**
	 * Static, so shared by every instance; set together with ShouCangListActivity.needRefresh.
	 */
	public static boolean isNULL =true;// 是否有数据
	/**
	 * Page size sent with every getPostsList request.
	 */
	private int gridview_size = 36;// 多页面大小

	private RelativeLayout doLikeView;
	private Animation likeAnimation;// 动画
 	private OnTagHeaderRefreshListener tagHeaderRefreshListener;// 刷新
	  View end_view;//结束的view
	private Handler handler;
	private int tagid;// 话题标志
	private int act;// 请求代码
	/**
	 * Stays -1 unless the arguments carry a "flag"; together with act it chooses the header and
	 * whether the first load runs.
	 */
	private int flag = -1;

	private int uid;// 对方id
	private OnScrollCallback scrollLintener;//拖动监听
	private SharedPreferences sp = null;//存储
	/**
	 * Static, so shared across instances; onActivityCreated resets it to false.
	 */
	public static boolean isUpdateData = false;//是否被修改
	/**
	 * Sets the page that doSearch and pull-up will request next; sucess raises it by one after
	 * each load that returns an item list.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * Starts at 1 and is reset to 1 by pull-down refresh and by loadData.
	 */
	private int pageIndex = 1;//当前请求第几页
	/**
	 * Row view tapped last, stored by onPostListClick; updateLikeStatus does nothing while it is
	 * null.
	 */
	private View clickView = null;//点击view
 	/**
	 * 滚动监听
	 * 
	 * @param scrollLintener
	 */
	public void setScrollLintener(OnScrollCallback scrollLintener) {
		this.scrollLintener = scrollLintener;
	}

	/**
	 * Current user's id, read from the "uId" preference (0 when absent); used to add or remove the
	 * user's own avatar in a post's like list.
	 */
	private int myUid = 0;
	public int update_index=1;

	/**
	 * 新建一个页面
	 * @param act 请求代码
	 * @param uid id
	 * @param tagid 话题标志
	 * @param flag
	 * @return
	 */
	public static ShouCangListFragment newInstace(int act,int uid,int tagid,int flag){
		ShouCangListFragment frg = new ShouCangListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("act", act);
		bundle.putInt("tagid", tagid);
		bundle.putInt("uid", uid);
		bundle.putInt("flag", flag);
		frg.setArguments(bundle);
		return frg;
	}

	/**
	 * Stores uid again as "flag", so the flag read in onActivityCreated equals uid; for example
	 * uid 5 with act 3 gives flag 5 and selects the MyPanelFragment header with no list load.
	 */
	public static ShouCangListFragment newInstace(int act,int uid,int tagid){
		ShouCangListFragment frg = new ShouCangListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("act", act);
		bundle.putInt("tagid", tagid);
		bundle.putInt("uid", uid);
		bundle.putInt("flag", uid);
		frg.setArguments(bundle);
		return frg;
	}

	public void setTagid(int tagid) {
		this.tagid = tagid;
	}

	/**
	 * Like the three-argument variant, "flag" is stored with the uid value, and isMyshoucang is
	 * added for the header and row modes.
	 */
	public static ShouCangListFragment newInstace(int act,int uid,int tagid,boolean isMyshoucang) {
		ShouCangListFragment frg = new ShouCangListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("act", act);
		bundle.putInt("tagid", tagid);
		bundle.putInt("uid", uid);
		bundle.putInt("flag", uid);
		bundle.putBoolean("isMyshoucang", isMyshoucang);
		frg.setArguments(bundle);
		return frg;
	}

	/**
	 * "flag" is put twice; the second put overwrites the first, so the flag argument, not uid, is
	 * what onActivityCreated reads.
	 */
	public static ShouCangListFragment newInstace(int act,int uid,int tagid,boolean isMyshoucang,int flag){
		ShouCangListFragment frg = new ShouCangListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("act", act);
		bundle.putInt("tagid", tagid);
		bundle.putInt("uid", uid);
		bundle.putInt("flag", uid);
		bundle.putBoolean("isMyshoucang", isMyshoucang);
		bundle.putInt("flag", flag);
		frg.setArguments(bundle);
		return frg;
	}

	/**
	 * Only act and tagid are stored, so onActivityCreated falls back to uid 0, flag -1 and
	 * isMyshoucang false.
	 */
	public static ShouCangListFragment newInstace(int act,int tagid){
		ShouCangListFragment frg = new ShouCangListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("act", act);
		bundle.putInt("tagid", tagid);
		frg.setArguments(bundle);
		return frg;
	}

	public void setTagHeaderRefreshListener(
			OnTagHeaderRefreshListener tagHeaderRefreshListener) {
		this.tagHeaderRefreshListener = tagHeaderRefreshListener;
	}

	/**
	 * Row index shared between onPostListClick, refreshUI and the like and follow callbacks; it
	 * must still point at the same item when a callback arrives.
	 */
	private int position;
	private boolean isMyshoucang;
 	private View view;
 	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 		// This fragment is passed as the listener, so every request result comes back through
 		// sucess, fault or cancel.
 		postsService = new PostsService(this, getActivity());
 	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Forwards visibility changes to the user-info header fragment, which is a child of this
		// fragment.
		if(myProfielFrg != null)
			myProfielFrg.onHiddenChanged(hidden);
		super.onHiddenChanged(hidden);
 	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Uses this fragment as the Handler.Callback, so the codes posted by fault are handled by
		// handleMessage on the looper of the thread running this method.
		handler = new Handler(this);
		// Looked up in the activity's layout and may be null; doSearch and sucess check it before
		// use.
		emptyView = getActivity().findViewById(R.id.tv_null);
		registerBroadcast();
		setListShown(true);
		end_view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_the_end_, null);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(appContext, 50));
		end_view.setLayoutParams(layoutParams);
		likeAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.like_anim);
		sp = getActivity().getSharedPreferences("zalviro", Context.MODE_PRIVATE);
		myUid = sp.getInt("uId", 0);
		act = getArguments().getInt("act");// 请求id
		tagid = getArguments().getInt("tagid",0);
		uid = getArguments().getInt("uid", 0);
		flag = getArguments().getInt("flag",-1);
		((BaseActivity)getActivity()).setTagId(tagid);
		isMyshoucang = getArguments().getBoolean("isMyshoucang",false);
		getListView().setDivider(null);
		ImageLoaderUtil.pauseShowImageOnFling(getListView());
		getListView().setBackgroundResource(R.color.white);
		getListView().setSelector(R.color.touming);
		getPullToRefreshListView().setPullDownToRefreshEnable(true);
		getPullToRefreshListView().setPullUpToRefreshEnable(true);
		isUpdateData = false;
		// Both adapters are built together the first time; the list adapter forwards row clicks to
		// onPostListClick.
		if(adapterList == null||adapterGrid==null){
			adapterGrid = new GridViewListViewModeAdapter(getActivity(), 3);// 我的收藏
			adapterList = new PostListAdapter(getActivity());
			adapterList.setPostListClickListener(this);

		}

 		// For act 3 with no header yet: flag 6 adds no header, flag 5 adds a full-size
 		// MyPanelFragment and disables pull-up, and any other flag adds a UserInfoCenterFragment;
 		// both headers get the inverse of isMyshoucang.
 		if (act == 3) {
			if (myProfielFrg == null) {
				// A later setOnScrollListener call at the end of this method replaces this
				// listener, because a ListView keeps only one scroll listener.
				getListView().setOnScrollListener(this);
				if(flag!=6){
					/**
					 * 头
					 */
					if(flag==5){
						myPanellFrg = MyPanelFragment.newInstance(uid, !isMyshoucang);
						setHeaderView2(myPanellFrg);
						getPullToRefreshListView().setPullUpToRefreshEnable(false);
					}
					else{
						myProfielFrg = UserInfoCenterFragment.newInstance(uid, isMyshoucang ? false : true);
						setHeaderView(myProfielFrg);
					}
				}
				adapterList.setMyprofile(isMyshoucang);
			}
		}else if (act == 2) {
			if (flag == 2) {
				((TzDetailActivity)getActivity()).initTzHeader();
			}
			else if(1==flag){
 				((TagNoteListActivity)getActivity()).initTagHeader();
			}
			else if(3 == flag){
				((LbsActivity)getActivity()).initLbsHeader();
			}
		}
		else if(act == 4){
			if(flag == 0){
				((ShouCangListActivity)getActivity()).removeHeader();
			}
		}
		// Loads now unless act is 2 with a flag other than 2, or flag is 5; for example act 2 with
		// flag 1 waits for the host, act 4 with flag 0 loads at once.
		if(((2 != act || flag == 2)) && flag != 5){
			loadData();
		}

		// The list adapter is attached first; doSetAdapter can switch to the grid later.
		getListView().setAdapter(adapterList);
		// Passes scroll events on to the callback registered through setScrollLintener, if one is
		// set.
		getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if(scrollLintener != null)
					scrollLintener.onScroll(view);
 			}
		});
	}
	/**
	 * With an empty grid, doSearch checks the network and can fall back to the offline cache;
	 * otherwise fresh adapter objects are created, pageIndex is reset to 1 and page 1 is requested
	 * directly.
	 */
	public void loadData(){
		if(adapterGrid.getDataList().isEmpty()){
 			doSearch(true);
		}else{
			adapterGrid = new GridViewListViewModeAdapter(getActivity(), 3);// 我的收藏
			adapterList = new PostListAdapter(getActivity());
			adapterList.setPostListClickListener(this);
			pageIndex = 1;
			postsService.getPostsList(act, 0, tagid, uid, pageIndex, gridview_size, "0", tokenkey);
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that registerBroadcast attached in onActivityCreated.
		if(post_update_receiver != null){
			getActivity().unregisterReceiver(post_update_receiver);
		}
		if(adapterList!=null){
			adapterList.clearList();
		}
	}
 	/**
 	 * Adds an inflated container as a list header and puts the fragment into it through the child
 	 * FragmentManager under the tag "list"; a UserInfoCenterFragment also gets this fragment as
 	 * its callback, so it can switch adapters through onSetAdapter.
 	 */
 	public void setHeaderView(Fragment fragment) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.frg_replace, null);
		getListView().addHeaderView(view);
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if(fragment instanceof UserInfoCenterFragment)
			((UserInfoCenterFragment)fragment).setShowtype(this);
		transaction.replace(R.id.frg_replace, fragment, "list");
		transaction.commit();
	}


	/**
	 * Same as setHeaderView, except the container gets MATCH_PARENT layout params so the header
	 * can fill the list.
	 */
	public void setHeaderView2(Fragment fragment) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.frg_replace, null);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		getListView().addHeaderView(view);
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (fragment instanceof UserInfoCenterFragment)
			((UserInfoCenterFragment) fragment)
					.setShowtype(this);
		transaction.replace(R.id.frg_replace, fragment, "list");
		transaction.commit();
	}

	/**
	 * 更新赞状态
	 * 
	 * @param result_post
	 */
 	private void updateLikeStatus(PostBean result_post) {
		// Describes the current user's own avatar entry, added to or removed from the post's like
		// list.
		FansBean bean=new FansBean(myUid,sp.getString("minface", ""));
 		if (clickView != null && result_post != null) {
			List<FansBean> fansList= adapterList.getItem(position).getLikeusers();
			adapterList.getItem(position).setLike(result_post.getLike());
			adapterList.getItem(position).setLiketimes(result_post.getLiketimes());
			if(fansList!=null){
				if(result_post.getLike()){
					 // The current user is put at the front of the like list only when that list
					 // does not already contain the entry.
					 if(!fansList.contains(bean)){
 						adapterList.getItem(position).getLikeusers().add(0, bean);
					}
				}else{
					removeMyHeader(fansList, myUid);
				}
			}
			// In both branches the code climbs parent views from the tapped view until it reaches
			// the row view that carries the needed tag.
			View view=clickView;
			// The like label shows "赞" when the count is zero or below and the number otherwise,
			// e.g. 3 likes give "3"; the likers header is hidden when the count is zero or below.
			if (clickView instanceof TextView) {
				if(result_post.getLiketimes()<=0){
					((TextView) clickView).setText("赞");
				}else{
					((TextView) clickView).setText(""	+ result_post.getLiketimes());
				}
				Object tag = view.getTag(R.id.postlist_like);
				while (tag == null) {
					view = (View) view.getParent();
					tag = view.getTag(R.id.postlist_like);
				}
				if (tag != null) {
					((RelativeLayout) view
							.getTag(R.id.post_list_fans_header_layout))
							.setVisibility(result_post.getLiketimes() <= 0 ? View.GONE
									: View.VISIBLE);
				}
			} else {
				Object tag = view.getTag(R.id.tv_postList_good);
				Object tagIma = view.getTag(R.id.iv_postlist_fav);
				while (tag == null) {
					view = (View) view.getParent();
					tag = view.getTag(R.id.tv_postList_good);
					tagIma = view.getTag(R.id.iv_postlist_fav);
				}
				if (tag != null) {
					TextView tvLike = (TextView) tag;
					ImageView tvImg = (ImageView) tagIma;
					tvImg.setSelected(result_post.getLike());
					if(result_post.getLiketimes()<=0){
						tvLike.setText("赞");
					}else{
						tvLike.setText(""+ result_post.getLiketimes());
					}
 				}
			}
			if(doLikeView!=null){
				doLikeView.setSelected(false);
			}
			// The result takes the row's updated liker list, and the avatar strip found on the
			// row's tag is rebuilt from that list.
			result_post.setLikeusers(adapterList.getItem(position).getLikeusers());
 			AddPictureView pictureView=(AddPictureView)view.getTag(R.id.likeUsersLayout);
			pictureView.removeAllViews();

			pictureView.setFans(adapterList.getItem(position).getLikeusers());

 			adapterList.notifyDataSetChanged();
 		// Broadcasts the updated row item on the post-data action; this fragment's own receiver
 		// also gets it and refreshUI copies the same values back into the row.
 		Intent intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
			intent.putExtra("postBean", adapterList.getItem(position));	
			getActivity().sendBroadcast(intent);
		}

	}

	/**
	 * Looks for the first entry with the given uid in fansList and removes that index from the
	 * likeusers list of the row at position.
	 */
	private void removeMyHeader(List<FansBean> fansList,int uid){
		if(fansList!=null){
			for (int i = 0; i < fansList.size(); i++) {
				if(fansList.get(i).getUid()==uid ){
					adapterList.getItem(position).getLikeusers().remove(i);
					break;
				}
			}
		}

	}
	/**
	 * 设置
	 * 
	 * @param type
	 */
	public void doSetAdapter(int type) {
		if (getListView() != null) {
			switch (type) {
			case 1:
				getListView().setAdapter(adapterGrid);
				break;
			case 2:
				getListView().setAdapter(adapterList);
				break;
			}
		}
	}

	/**
	 * 查询
	 */
	public void doSearch(boolean isUpdate) {
		if(isUpdate){
			if(Utils.isNetworkAvailable(getActivity())){
				postsService.getPostsList(act, 0, tagid, uid, pageIndex, gridview_size, "0", tokenkey);
			}else{
				if(!getActivity().isFinishing()){
					ViewUtil.toast(getActivity(), R.string.empty_network);
				}
				if(3==act){
					// The user's own offline profile list falls back to the copy cached under this key by sucess.
					PostListBean postBean=uid==appContext.getPreference().getInt("uId",0)?(PostListBean) getBaseActivity().getCacheObject("ShouCangListFragment"):null;
				    // Adapters are created if missing so the cached items have somewhere to go.
				    if(adapterGrid==null){
					adapterGrid = new GridViewListViewModeAdapter(getActivity(), 3);  
				    }
					if(adapterList==null){
					adapterList=new PostListAdapter(getActivity());
					}
					// Cached items are appended to both adapters and the empty view hidden; with
					// no cache, or an empty cache, the empty view is shown.
					if(emptyView!=null){
						if(postBean!=null&&postBean.getItems()!=null&&postBean.getItems().size()!=0){
							adapterGrid.appendList(postBean.getItems());
							adapterList.appendList(postBean.getItems());
							emptyView.setVisibility(View.GONE);
						}else{
							emptyView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}

	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		pageIndex = 1;
		if (myProfielFrg != null){
			myProfielFrg.doSearch();
		}else if(myPanellFrg!=null){
			myPanellFrg.doSearch();

			handler.postDelayed(new Runnable() {
     				@Override
				public void run() {
					// 停止刷新
					getPullToRefreshListView().onRefreshComplete();

				}
			}, 2*1000);

		}
		// Requests page 1 explicitly; sucess sees the pull-from-start mode and replaces both
		// adapters' items.
		if(flag!=5)
         postsService.getPostsList(act, 0, tagid, uid, 1, gridview_size, "0", tokenkey);
		if (tagHeaderRefreshListener != null) {
			tagHeaderRefreshListener.OnTagHeaderRefresh();
		}
 	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
 		postsService.getPostsList(act, 0, tagid, uid, pageIndex, gridview_size, "0", tokenkey);
	}

	@Override
	public void onPostListClick(View view, int position) {
		PostBean postBean = adapterList.getItem(position);
 		this.position=position;
		// 1 asks the server to like or follow; the like and follow cases switch it to 2 when the
		// post is already liked or the author already followed, e.g. a liked post sends
		// likeOrNot(2, tid, tokenkey).
		int act = 1;
 		clickView = view;
		switch (view.getId()) {
		case R.id.postlist_content_top:
			IntentUtils.startPreActivity(getActivity(), ReplyListActivity.createIntent(getActivity(), postBean.getTid(), 1), false);
			break;
		case R.id.tv_polist_comment:
			IntentUtils.startPreActivity(getActivity(), ReplyListActivity.createIntent(getActivity(), postBean.getTid(), 2), false);
 			break;
		case R.id.tv_polist_share:
			// Any exception while starting the share screen is caught and ignored, so the tap then
			// has no effect.
			try {
				Intent intent = new Intent(getActivity(), SharedActivity.class);
				intent.putExtra("shared", postBean);
				startActivityForResult(intent, 5000);
			} catch (Exception e) {
			}
			break;
		case R.id.postlist_usericon:
			IntentUtils.startPreActivity(getActivity(),
					MyProfileActivity.createIntent(getActivity(), postBean.getUid()), false);
			break;
		case R.id.tv_polist_good:
			doLikeView = (RelativeLayout) view;
			act = postBean.getLike() ? 2 : act;// 是否
 			postsService.likeOrNot(act, postBean.getTid(), tokenkey);
			break;
		case R.id.postlist_guanzhu:
			act = postBean.getFriend() ? 2 : act;// 是否
			postsService.friendOrNot(act, postBean.getUid(), tokenkey);
			break;
		// Tapping the image can only like: an already-liked post gets a tip, otherwise a like is
		// sent and the large heart found on the row's tag plays the like animation.
		case R.id.postlist_viewpager:
		case R.id.postlist_postimage:
			if (postBean.getLike()) {
				ViewUtil.toast(getActivity(), R.string.post_list_liked_tip);
			} else {
 				Umeng.onEvent(appContext, "C5");
				postsService.likeOrNot(act, postBean.getTid(), tokenkey);
				Object tag = view.getTag(R.id.postlist_like_big);
				while (tag == null) {
					view = (View) view.getParent();
 					tag = view.getTag(R.id.postlist_like_big);
				}
				if (tag != null) {
					ImageView ivLike = (ImageView) tag;
					ivLike.clearAnimation();
					ivLike.setVisibility(View.VISIBLE);
					startLikeAnimation(ivLike);
				}
			}
			break;
		}

	}

	/**
	 * 点赞动画
	 * 
	 * @param imageView
	 *            动画的view
	 */
	private final void startLikeAnimation(final ImageView imageView) {
 		likeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						imageView.clearAnimation();
						imageView.setVisibility(View.GONE);
					}
				}, 10);

			}
		});
		imageView.startAnimation(likeAnimation);
	}

	@Override
	public void onSetAdapter(int i) {
  	  // Called back by the UserInfoCenterFragment header with the same type codes that
  	  // doSetAdapter takes.
  	  doSetAdapter(i);
	}
	boolean isShow=false;

	/**
	 * 拖动
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
 		int lvIndext = 0;
		switch (scrollState) {
 		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
 			lvIndext = view.getLastVisiblePosition();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
 			lvIndext = view.getFirstVisiblePosition();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Reads the post and the reply, delete-post and delete-collection extras; intents without a
	 * "postBean" extra are ignored.
	 */
	private final BroadcastReceiver post_update_receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			PostBean bean = (PostBean) intent.getSerializableExtra("postBean");
			boolean isReply = intent.getBooleanExtra("post_reply", false);
			boolean isDelPost = intent.getBooleanExtra("del_post", false);
 			boolean isDelShoucang = intent.getBooleanExtra(IS_DEL_SHOUCANG, false);
			if (bean != null) {
				refreshUI(bean, isReply, isDelPost,isDelShoucang);
			}
		}
	};

	/**
	 * 当帖子数据源更新时候
	 * 
	 * @param postBean
	 */
	public void refreshUI(PostBean postBean, boolean isReply, boolean isDelPost,boolean isDelShoucang) {
		// In the "my collection" mode the row is the last one clicked; otherwise it is found by
		// tid, and getTargetPosition gives -1 when the tid is absent, so no row is updated.
		int target =isMyshoucang? position:getTargetPosition(postBean.getTid());
		// Only a found row updates position; with -1 the branches below leave the rows unchanged.
		if (target >= 0) {
			position = target;
		}
		if (isReply) {// 是否回复
			// A reply updates only the reply count, and only when the index lies inside the list.
			if (target >= 0 && target < adapterList.getDataList().size()) {
				adapterList.getDataList().get(position).setReplies(postBean.getReplies());
			}
		} else if (isDelPost) {// 删除帖子
			removeMyPost(postBean.getTid());
		} else {// 重新设置的bean
			// Any other update copies like state, like count, likers, favourite flag and reply
			// count into the row.
			if (target >= 0 && !adapterList.getDataList().isEmpty()) {
				adapterList.getDataList().get(position).setLike(postBean.getLike());
				adapterList.getDataList().get(position).setLiketimes(postBean.getLiketimes());
				adapterList.getDataList().get(position).setLikeusers(postBean.getLikeusers());
				adapterList.getDataList().get(position).setFav(postBean.getFav());
				adapterList.getDataList().get(position).setReplies(postBean.getReplies());
			}
			// On the collection list (act 4), losing the collection also removes the post.
			if(isDelShoucang && act==4){
				removeMyPost(postBean.getTid());
			}
		}
		// Both adapters are notified, since removals change both lists.
		adapterList.notifyDataSetChanged();
		adapterGrid.notifyDataSetChanged();
	}
	
	private View emptyView=null;//空view

	/**
	 * Linear scan returning the index of the first post with the given tid, or -1 when there is
	 * none or the list is null.
	 */
	private int getTargetPosition(int tid) {
		int position = -1;
		if (adapterList.getDataList() != null) {
			int size = adapterList.getDataList().size();
			for (int i = 0; i < size; i++) {
				if (adapterList.getDataList().get(i).getTid() == tid) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * 删除帖子数据
	 * 
	 * @param tid
	 */
	private void removeMyPost(int tid) {
		if (adapterList.getDataList() != null) {
			int size = adapterList.getDataList().size();
			for (int i = 0; i < size; i++) {
				if (adapterList.getDataList().get(i).getTid() == tid) {
					adapterList.getDataList().remove(i);
					adapterGrid.getDataList().remove(i);
					break;
				}
			}
		}
	}

	/**
	 * 注册广播来实现刷新
	 */
 	private void registerBroadcast() {
		// The post-data action is also sent by this fragment after likes and follows, so its own
		// broadcasts reach refreshUI too.
		IntentFilter filter = new IntentFilter();
		filter.addAction(BROADCAST_ACTION_UPDATE_SHOUCANG_DATA);
		filter.addAction("com.zalviro.sns.receiver.action.update.post.data");
		getActivity().registerReceiver(post_update_receiver, filter);
	}
	boolean isUp=false;
	/**
	 * 取消执行
	 * @param action 动作id
	 * @param object 数据类型
	 */
	@Override
	public void cancel(int action, Object object) {
 		// Stops the refresh indicator without changing the list.
 		getPullToRefreshListView().onRefreshComplete();
	}
	/**
	 * 执行成功后
	 * @param action 动作id
	 * @param objece 结果集的model，操作成功后返回的数据
	 * @param params 一些自己添加的操作数据，或者集合对象
	 */
	@Override
	public void sucess(int action, Object objece, Object... params) {
  		// Stops the refresh indicator first, whatever action finished.
  		getPullToRefreshListView().onRefreshComplete();//停止加载
		if(1==flag&&view!=null){
			getListView().removeFooterView(view);
		}
		PullToRefreshBase.Mode mode=getPullToRefreshListView().getCurrentMode();
   		if (action == PostsService.GET_POSTS) {
			removeEmptyHeaderView();
 			PostListBean postBean=(PostListBean)objece;
			// The user's own profile list (act 3 with uid equal to the stored "uId") is cached
			// under this key for doSearch to use offline, and in HomeActivity the empty view is
			// hidden when items arrived.
			if(act==3&&uid==appContext.getPreference().getInt("uId",0)){
				getBaseActivity().putCacheData("ShouCangListFragment", postBean);
				if(postBean != null && postBean.getItems() != null && postBean.getItems().size() > 0 && getActivity() instanceof HomeActivity){
					if(emptyView != null)
						emptyView.setVisibility(View.GONE);
				}
			}
			//同一管理获得的结果
			List<PostBean> newList=postBean.getItems();
			// A non-null item list clears the empty flags; pull-from-start replaces both adapters'
			// items and pull-from-end appends to them.
			if (newList != null) {
 				isNULL = false;
				ShouCangListActivity.needRefresh  = false;
				isUp=false;
				//全刷新和加载更多不同的操作
 				 if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
					adapterGrid.replaceList(newList);//设置的列表
					adapterList.replaceList(newList);
				} else if(mode == PullToRefreshBase.Mode.PULL_FROM_END){
					adapterGrid.appendList(newList);//附加
					adapterList.appendList(newList);
				}
 				// Raised whenever the item list is non-null, even an empty one; e.g. after page 1
 				// loads pageIndex is 2 and the next pull-up asks for page 2.
 				pageIndex++;//分页序号
			}
			// An empty grid after a pull-down shows an empty-state header: for act 3 one for the
			// user's own posts when uid is 0 or one for another user's otherwise, and for act 4 an
			// empty-collection header.
			if(adapterGrid.getDataList().size()<=0 && mode == PullToRefreshBase.Mode.PULL_FROM_START){//如果下拉刷新的时候

					if (act == 3)
					{
						ShouCangListActivity.needRefresh  = true;
							isNULL = true;
						if(uid==0){
							setEmptyHeaderView(R.drawable.post, R.string.empty_my);
 						}
						else{
 							setEmptyHeaderViewforTa(R.drawable.post, R.string.empty_ta);
						}
					}
					else if(act == 4)
					{
	 						ShouCangListActivity.needRefresh  = true;
							isNULL = true;
							setEmptyHeaderView(R.drawable.list_collect, R.string.empty_my_sc);
					}

			}
			// Pull-up is enabled while isUp is false.
			if(!isUp){
				getPullToRefreshListView().setPullUpToRefreshEnable(true);
			}else{
				 getPullToRefreshListView().setPullUpToRefreshEnable(false);
 			}
		}else if (action == PostsService.DO_LIKE) {//赞或者取消赞
			// The like result is applied to the row stored when the like was tapped.
			updateLikeStatus((PostBean) objece);
		} else if (action == PostsService.FRIEND) {//加关注
 			// The follow result updates the stored row and is broadcast with "update_guanZhu" so
 			// other screens can sync.
 			PostBean postBean=(PostBean)objece;
			if(postBean!=null){
				adapterList.getItem(position).setFriend(postBean.getFriend());
				adapterList.notifyDataSetChanged();
					Intent intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
					intent.putExtra("update_guanZhu", true);
					intent.putExtra("postBean", postBean);
					getActivity().sendBroadcast(intent);
			}
 		}
 	}
	/**
	 * 执行失败
	 * @param action 动作id
	 * @param exception 异常，返回状态码
	 * @param params 自己添加的数据
	 */
	@Override
	public void fault(int action, Exception exception, Object... params) {
		// Stops the refresh indicator; a failed list load then posts 1020 so handleMessage can
		// show the empty-state header.
		getPullToRefreshListView().onRefreshComplete();//停刷
		if(action==PostsService.GET_POSTS){//拿到act活动数据发生异常
			handler.sendEmptyMessage(1020);//发送空消息
 		}
		if(1==flag&&view!=null){
			getListView().removeFooterView(view);
		}
 		// The error kind is found by searching the exception message for "401:", "300:" or "500:",
 		// and the matching code is posted to the handler.
 		if (exception.getMessage().contains("401:")) {
 			  handler.sendEmptyMessage(401);
		} else if (exception.getMessage().contains("300:")) {
			handler.sendEmptyMessage(300);
			if(1!=flag){
		    }
		}else if (exception.getMessage().contains("500:")) {
			handler.sendEmptyMessage(500);
		}
	}
	/**
	 * 处理气泡
	 * @param msg
	 * @return
	 */
	@Override
	public boolean handleMessage(Message msg) {
 		// Turns codes posted by fault into UI: 300 shows a no-more-data toast only on pull-up, 401
 		// opens the login screen, and 500 shows a no-network toast only while the fragment is
 		// visible.
 		PullToRefreshBase.Mode mode=getPullToRefreshListView().getCurrentMode();
        switch (msg.what) {
		case 300://没有更多数据
			if(mode == PullToRefreshBase.Mode.PULL_FROM_END){
				ViewUtil.toast(getActivity(),"没有更多数据了!");
 			}
			break;
		case 401://没有权限
			  startActivity(LoginRegisterActivity.createIntent(getActivity()));
			break;
		case 500://网络不可用
			if(isVisible()){
				ViewUtil.toast(getActivity(), getResources().getString(R.string.app_no_netconnct));
			}
			break;
			case 1020:
  					// For 1020 with an empty grid: after a pull-down an empty-state header chosen
  					// by act is shown (only while visible for act 3), and pull-up is disabled in
  					// either pull direction.
  					if(adapterGrid.getDataList().size() <= 0){
 							if(mode == PullToRefreshBase.Mode.PULL_FROM_START ){

 								if (act == 3)
								{
										ShouCangListActivity.needRefresh=true;
										isNULL = true;
									if(uid==0){
										if(isVisible())
										{
											setEmptyHeaderView(R.drawable.post, R.string.empty_my);
 										}
									}
									else{
										if(isVisible())
										{
 											setEmptyHeaderView(R.drawable.post, R.string.empty_ta);
										}
									}
								}
								else if(act == 4)
								{
										ShouCangListActivity.needRefresh=true;
 											isNULL = true;
 										 setEmptyHeaderView(R.drawable.list_collect, R.string.empty_my_sc);
 								}
							}
   							getPullToRefreshListView().setPullUpToRefreshEnable(false);
  					}
				break;
		}
		// Returning false tells the Handler the message was not fully handled by this callback.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards onResume to whichever header fragment exists.
		if(myProfielFrg != null)
			myProfielFrg.onResume();
		if(myPanellFrg != null)
			myPanellFrg.onResume();
	}
}
