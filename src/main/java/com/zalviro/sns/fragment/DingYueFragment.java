/*
 * Lists tag subscriptions in a pull-to-refresh list, set up from the arguments read in
 * onActivityCreated. The iswho value picks the source: types 1 and 2 query TagTask into a
 * TagAdapter, and type 3 queries BannerTask into a MoreAdapter. Replies come back through the
 * ResultCallback methods. onSuccess fills the adapter or appends to it and advances pageNumber,
 * while onError routes to uiHandler for the empty state or a toast. onBegin restarts at page 1,
 * and onEnd asks for the next page only after a reply has set hasMore.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.activity.callback.NetworkUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.BannerTask;
import com.zalviro.sns.activity.loader.TagTask;
import com.zalviro.sns.adapter2.MoreAdapter;
import com.zalviro.sns.adapter2.TagAdapter;
import com.zalviro.sns.fragment.base.PullToRefreshFragment;
import com.zalviro.sns.util.ActivityChecker;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public final class DingYueFragment extends PullToRefreshFragment implements Handler.Callback, AbsListView.OnScrollListener, ResultCallback {
	/**
	 * Next page to request; reset to 1 on refresh and raised by one after each non-empty reply.
	 */
	private int pageNumber = 1;
	/**
	 * Taken from the iswho argument: 1 and 2 use dataLoader and listAdapter, 3 uses tagLoader and
	 * tagAdapter.
	 */
	private int userType = 1;
	private int userId;
	private int sortType = 1;
	/**
	 * First argument to queryTags: 2 normally, 1 when the isregister argument is true.
	 */
	private int loadMode = 2;
	private ActionBar actionBar;
	private int listSize;
	private String command = "";
	private TagTask dataLoader;
	private String savedToken;// 请求时需要
	private TagAdapter listAdapter;
	private MoreAdapter tagAdapter;
	private Handler uiHandler;
	int selectedPosition = 0;
	/**
	 * Used both as the TagTask page size and as the threshold that keeps the loading footer
	 * visible.
	 */
	private int pageSize = 12;
	/**
	 * Set by any non-empty reply, so the next onResume reloads from page 1.
	 */
	private boolean needReload;
	/**
	 * Used as Message.what codes on uiHandler: 300 for an error whose message contains 300:, 500
	 * for one containing 500:.
	 */
	private final int delayShort = 300;
	private final int delayLong = 500;
	private boolean isMyPro;
	private BannerTask tagLoader;
	/**
	 * Set after each tag reply and cleared by onEnd, so at most one load-more request starts per
	 * reply.
	 */
	private boolean hasMore = false;
	/**
	 * Empty-state view sized to the screen height minus 180 dp, shown as a list header when a 300:
	 * error hits the first page.
	 */
	private View footerView;

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actionBar = getActionBar();

		dataLoader = new TagTask(this, getActivity());
		tagLoader = new BannerTask(this, getActivity());
		uiHandler = new Handler(this);
		listView.setSelector(R.color.drawablesh_profile_list);
		LinearLayout.LayoutParams lll = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lll.setMargins(0, UiUtils.dpToPx(application, 1), 0, 0);
		listView.setLayoutParams(lll);
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflating against a throwaway ListView without attaching gives the root list-compatible
		// layout params, which the next line replaces with full width and screen height minus 180
		// dp.
		footerView = inflater.inflate(R.layout.emptyview_2, new ListView(getActivity()), false);
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height
				- UiUtils.dpToPx(getActivity(), 180)));
		savedToken = application.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("toKen",null);
		userId = getArguments().getInt("id");
		userType = getArguments().getInt("iswho");

		command = getArguments().getString("cmd");
		isMyPro = getArguments().getBoolean("isMypro");
		listSize = getArguments().getInt("size");
		// Outside the own-profile case, the empty view's sith element is shown and the parent
		// fragment's view is tinted, so this path needs a parent fragment with a view.
		if(!isMyPro){
			footerView.findViewById(R.id.sith).setVisibility(View.VISIBLE);
			getParentFragment().getView().setBackgroundColor(getResources().getColor(R.color.deac_white));
		}
		// Register mode: requests use loadMode 1, and the action bar gets a centred white button
		// with this fragment as its listener.
		if (getArguments().getBoolean("isregister", false)) {
			loadMode = 1;
			TextView top=new TextView(getActivity());
			top.setBackgroundResource(R.drawable.bg_comment_focus_selector);
			top.setGravity(Gravity.CENTER);
			top.setLayoutParams(new FrameLayout.LayoutParams(UiUtils.dpToPx(getActivity(), 50),UiUtils.dpToPx(getActivity(), 30)));
			top.setPadding(5,2,5,2);
			top.setText("进入");
			top.setTextColor(Color.WHITE);
			actionBar.setCenterView(top);
			actionBar.setOnActionListener(this);


		} else {
			switch (userType) {
				case 1:
				if(isMyPro)
				{
					actionBar.setLeftText("我的订阅");
				}
					// Adapters are created only when null, so a repeated call keeps the existing
					// adapter and its items.
					if (listAdapter == null) {
						listAdapter = new TagAdapter(getActivity(), userId);
					}
					break;
				case 2:
					if (listAdapter == null) {
						listAdapter = new TagAdapter(getActivity(), userId);
					}
					actionBar.setLeftText("Ta的订阅");
					break;
				case 3:
					if (tagAdapter == null) {
						tagAdapter = new MoreAdapter(getActivity(), userId);
					}
					actionBar.setLeftText("更多");
					((BaseActivity) getActivity()).setSwipeBackEnabled(true);
					break;
				default:
					break;
			}
		}
		loadData();
		if (userType == 3) {
			listView.setAdapter(tagAdapter);
		} else {
			listView.setAdapter(listAdapter);
		}
		listView.setOnItemClickListener(new ItemSelectListener(this));
	}

	/**
	 * Starts a request for pageNumber for the current type. For type 1 online, it reloads userId
	 * from the stored uId (0 if absent) and queries. For type 1 offline, it shows a toast and
	 * fills listAdapter from the bean that onSuccess cached under TagForDingYueListFragment,
	 * leaving the list unchanged when that cache is missing or empty. Types 2 and 3 send the
	 * request without a network check.
	 */
	private void loadData() {
		switch (userType) {
		case 1:
			if (NetworkUtil.isNetworkConnected(getActivity())) {
				userId = application.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getInt(
						"uId", 0);// 请求时需要
				dataLoader.queryTags(loadMode, pageNumber, pageSize, userId, sortType,
						savedToken);
				// This break sits inside the online branch; without a network, control falls
				// through to the cache path below.
				break;
			}
			ToastUtil.show(getActivity(), R.string.network_error);
			// 无网络时从缓存中读取
			TagListBean cached = (TagListBean) getBaseActivity().getData("TagForDingYueListFragment");
			if (listAdapter == null) {
				listAdapter = new TagAdapter(getActivity(), userId);
			}
			if (cached != null && cached.getItems() != null && cached.getItems().size() != 0) {
				listAdapter.setItems(cached.getItems());
			}
			break;
		case 3:
			tagLoader.loadTags(pageNumber, listSize, savedToken, command);
			break;
		case 2:
			dataLoader.queryTags(loadMode, pageNumber, pageSize, userId, sortType,
					savedToken);
			break;
		default:
			break;
		}

	}

	/** 创建订阅页面 **/
	public static DingYueFragment newInstance(int id, int size, int iswho,
			String cmd) {
		// Always stores isregister false and isMypro true, so fragments built here take the iswho
		// switch and skip the !isMyPro branch.
		DingYueFragment df = new DingYueFragment();
		Bundle b = new Bundle();
		b.putInt("id", id);// uid
		b.putInt("size", size);
		b.putInt("iswho", iswho);
		b.putString("cmd", cmd);
		b.putBoolean("isregister", false);
		b.putBoolean("isMypro", true);
		df.setArguments(b);
		return df;
	}
	/**
	 * When the title layout is tapped and HomeActivity is not running, this starts HomeActivity
	 * and then asks the application to finish its activities.
	 */
	@Override
	public void onItemClick2(ActionBar bar, View view, int text) {
		super.onItemClick2(bar, view, text);
		switch (text) {
		case R.id.titleLayout:
			if(!ActivityChecker.isActivityRunning(getActivity(),HomeActivity.class.getName()))
			{
				Intent in=new Intent(getActivity(),HomeActivity.class);
				startActivity(in);
				application.finishAllActivities();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		getView().postDelayed(new HomeCheckRunnable(this), 200);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both counters go back to 1 so the reply replaces the items instead of appending.
		if (needReload) {
			pageNumber = 1;
			page = 1;
			loadData();
			needReload = false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 2012 with result 1 and a true isUpdate extra reloads from page 1; data must
		// be non-null for that request.
		if (requestCode == 2012 && resultCode == 1) {
			boolean result = data.getBooleanExtra("isUpdate", false);
			if (result) {
				pageNumber = 1;
				page = 1;
				loadData();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Estimates the scroll position as the first child's hidden height plus the rows above it,
		// assuming equal row heights. For example, first visible position 3, row height 100 and
		// top -40 give 340. Delta is negative while scrolling down the list.
		AbsListView listview = listView;
		final View child = listview.getChildAt(0);
		int offset = 0;
		if (child != null) {
			offset = -child.getTop()
					+ listview.getFirstVisiblePosition() * child.getHeight();
		}
		int delta = lastScrollOffset - offset;
		if (delta != 0) {
			if (delta < 0) {
				shownControlsTransition = Math.min(shownControlsTransition + delta, scrollLimit);
			} else {
				shownControlsTransition = Math.min(Math.max(delta + shownControlsTransition, scrollLimit), 0);
			}
		}
		lastScrollOffset = offset;
	}

	private int lastScrollOffset = 0;
	private int shownControlsTransition = 0;
	private int scrollLimit;

	@Override
	public void onCancelled(int action) {
		// 取消刷新
			listView.onRefreshComplete();
		

	}

	@Override
	public void onSuccess(int action, Object result) {

		listView.onRefreshComplete();
		switch (action) {
		// Actions 2101 and 2103 are handled alike: drop any empty-state header, cache the bean for
		// loadData's offline path, then fill the adapter for the current type.
		case 2101:
		case 2103:
				removeHeaderView();
			TagListBean tagList = (TagListBean) result;
			getBaseActivity().saveData("TagForDingYueListFragment", tagList);

			List<TagListBean.TagBean> tagsList = tagList.getItems();
			// The loading footer stays when the list is null or full: 12 items keep it, 7 hide it.
			listView.setLoadingVisible(tagsList == null
					|| tagsList.size() >= pageSize);
			if (tagsList != null && !tagsList.isEmpty()) {
				needReload = true;
				if (page == 1) {
					if (3 == userType) {
						tagAdapter.setItems(tagsList);
					} else {
						listAdapter.setItems(tagsList);
					}
				} else {
					if (3 == userType) {
						tagAdapter.addAll2(tagsList);
					} else {
						listAdapter.addAll2(tagsList);
					}
				}
				pageNumber++;
			}
			// Set even for an empty reply, so onEnd can still request again.
			hasMore = true;
			break;
		default:
			break;
		}

	}

	/**
	 * Passes known server errors to uiHandler by the code in the message text; any other error, or
	 * one with a null message, only stops the refresh.
	 */
	@Override
	public void onError(int action, Exception e) {
		listView.onRefreshComplete();
		if (e.getMessage() != null && e.getMessage().contains("300:")) {
			uiHandler.sendEmptyMessage(delayShort);
		} else if (e.getMessage() != null && e.getMessage().contains("500:")) {
			uiHandler.sendEmptyMessage(delayLong);
		}
		
	}

	/**
	 * Runs on the looper of the thread that created uiHandler in onActivityCreated; returning
	 * false lets Handler's own handleMessage run too.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 300 error: show footerView as a header on the first page only, empty listAdapter while
		// tagAdapter keeps its items, and hide the loading footer.
		case delayShort:
			removeHeaderView();
			if (page == 1) {
				setHeaderView(footerView);
			}
			if(listAdapter!=null)
			{
				listAdapter.setItems(new ArrayList<TagListBean.TagBean>());
			}
	
			listView.setLoadingVisible(false);

			break;
		case delayLong:
			ToastUtil.show(getActivity(), R.string.network_error);
			break;
		default:
			break;
		}

		return false;
	}
	/** 刷新开始 **/
	@Override
	public void onBegin() {
		pageNumber = 1;
		page = 1;
		switch (userType) {
		case 1:
		case 2:
			dataLoader.queryTags(loadMode, 1, pageSize, userId, sortType,
					savedToken);
			break;
		case 3:
			pageNumber = 1;
			tagLoader.loadTags(1, listSize, savedToken, command);
			break;
		default:
			break;
		}

	}

	@Override
	/** 加载更多 **/
	public void onEnd() {
		if (hasMore) {
			page = 2;
			loadData();
			hasMore = false;
		}

	}
}
