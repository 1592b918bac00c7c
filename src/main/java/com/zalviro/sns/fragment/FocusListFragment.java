/*
 * Same paging scheme as DynamicListFragment, with cache key "SpaceFragment_Child2", reply code
 * 2201, and listType 2 set by SpaceFragment. A second loader, FocusFriendRequest, is sent the
 * number the adapter reports through onPageChanged. Its replies with code 1500 update the friend
 * status of every matching row. loadData restores the cache and, once loaded is set, schedules
 * loadPage(1) through LoadFocusTask after one second. dataLoaded is set true after each reply,
 * error or cancel, so one load-more runs at a time.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.bean.DongTaiBean;
import com.zalviro.sns.activity.bean.FocusFriendBean;
import com.zalviro.sns.activity.callback.NetworkUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.DynamicTask;
import com.zalviro.sns.activity.loader.FocusFriendRequest;
import com.zalviro.sns.adapter2.DongTaiAdapter;
import com.zalviro.sns.listener.OnPageChangedListener;
import com.zalviro.sns.view.ToastUtil;

/**
 * 空间圈子列表页面
 */
public final class FocusListFragment extends LazyLoadFragment implements ResultCallback, OnPageChangedListener {
	
	private DongTaiAdapter adapter;
	private DynamicTask loader;
	/**
	 * Next page to request; reset to 1 by loadPage(1) and onRefresh and raised after each 2201
	 * reply.
	 */
	private int pageIndex = 1;
	private int pageSize = 50;
	public int listType = 1;
	/**
	 * While false, onLoadMore ignores calls.
	 */
	private boolean dataLoaded = false;
	/**
	 * Sends the request whose 1500 replies reach updateFriendStatus.
	 */
	private FocusFriendRequest focusLoader;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		listView.setDivider(null);
		loader = new DynamicTask(this, getActivity());
		focusLoader = new FocusFriendRequest(this, getActivity());
		if (null == adapter) {
			adapter = new DongTaiAdapter(getActivity(), this);
		}
		listView.setAdapter(adapter);
	}
	// 页面加载
	public final void loadPage(int targetPage) {
		// 当前页
		if (1 == targetPage) {
			pageIndex = 1;
		}
		if (NetworkUtil.isNetworkConnected(getActivity())) {
			loader.loadDynamics(pageIndex, pageSize, listType, token);
		} else {
			// Offline, the guard is re-armed at once so load-more stays usable; RefreshFocusTask
			// then ends both refresh and load-more one second later.
			dataLoaded = true;
			new Handler().postDelayed(new RefreshFocusTask(this), 1000);
		}	
	}
	// 发送关注好友请求，更新界面
	private void updateFriendStatus(FocusFriendBean bean) {
		// A null bean or adapter is ignored.
		if (bean != null && adapter != null) {
			int friendID = bean.getUid();
			boolean friendStatus = bean.isFriend();
			
			int size = adapter.getItems().size();
			// Every row matching the uid is updated, for example rows with uid1 7, 9 and 7 and a
			// bean uid of 7 update rows 0 and 2, followed by one notify.
			for (int i = 0; i < size; i++) {
				if (adapter.getItem(i).getUid1() == friendID) {
					adapter.getItem(i).setFriend1Status(friendStatus);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public final void onPageChanged(int pageNumber) {
		focusLoader.requestFocusFriend(pageNumber, token);
	}
	@Override
	public final void onCancelled(int requestCode) {
		// A cancelled request re-arms load-more and stops the indicator.
		listView.stopLoading();
		dataLoaded = true;
	}
	DongTaiBean focusBean;
	@Override
	public final void onSuccess(int requestCode, Object data) {
		listView.stopLoading();
		if (2201 == requestCode) {
			focusBean = (DongTaiBean) data;
            if (- 1 != userId) {
                ((BaseActivity) getActivity()).saveData("SpaceFragment_Child2" + userId, focusBean);
            }
            // Fewer than 50 items turn load-more off.
            listView.setLoadMoreEnabled(focusBean.getItems().size() >= pageSize);
			if (focusBean.getItems().size() > 0) {
				removeHeaderView();
				if (page == 1 || pageIndex == 1) {
					adapter.setItems(focusBean.getItems());
					listView.setSelection(0);
				} else {
					adapter.addAll2(focusBean.getItems());
				}
			}
			// Raised even when the reply is empty.
			pageIndex++;
			if (adapter.getItems() != null && adapter.getItems().size() > 0) {
				removeHeaderView();
			} else if (1 == page) {
				// The empty view on the first page gets a white header background.
				showEmptyView(R.drawable.icon_wushuju3, R.string.no_focus);
				if (headerView != null) {
					headerView.setBackgroundColor(getResources().getColor(R.color.white));
				}
			}
		} else if (1500 == requestCode) {
			// Friend-status replies only change matching rows; paging state is untouched.
			updateFriendStatus((FocusFriendBean) data);
		}
		// Re-armed for both 2201 and 1500 replies.
		dataLoaded = true;
	}
	@Override
	public final void onError(int requestCode, Exception e) {
		listView.stopLoading();
		dataLoaded = true;
		if (2201 ==
				requestCode) {
			// On any 2201 error the header is removed before a view is chosen.
			removeHeaderView();
			// A 500 error shows the failed view whatever page was asked for.
			if (e.getMessage().contains("500:")) {
				showEmptyView(R.drawable.icon_loadfailed, R.string.tips_error_tryagain);
				if (headerView != null) {
					headerView.setBackgroundColor(getResources().getColor(R.color.white));
				}
			} else if (e.getMessage().contains("401:") && SpaceFragment.currentPage == 2) { // 预留登录界面
			} else if (e.getMessage().contains("300:")) {
				// Items are cleared only when pageIndex is still 1, meaning no page has succeeded
				// since the last refresh; the empty view's header gets the main_normal color.
				if (adapter != null && 1 == pageIndex) {
					adapter.clearItems();
				}
				if (page == 1) {
					showEmptyView(R.drawable.icon_wushuju3, R.string.no_focus);
					if (headerView != null) {
						headerView.setBackgroundColor(getResources().getColor(R.color.main_normal));
					}
				} else { 
					ToastUtil.showToastResource(getActivity(), R.string.network_loading_error);
				}
				listView.setLoadMoreEnabled(false);
			}
		}
	}
	@Override
	protected final void loadData() {
		// -1 is the default when "uId" is absent and skips the cache lookup.
		userId = application.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getInt("uId", -1);
		if (- 1 != userId) {
			focusBean = (DongTaiBean) ((BaseActivity) getActivity()).getData("SpaceFragment_Child2" + userId);
			if (null != focusBean && focusBean.getItems().size() != 0) {
				adapter.setItems(focusBean.getItems());
			}
		}
		// 数据和UI加载完成
		if (loaded) {
			new Handler().postDelayed(new LoadFocusTask(this), 1000);
		}
	}
	// 下拉刷新
	@Override
	public final void onRefresh() {
		page = 1;
		pageIndex = 1;
		// Refresh skips the network check in loadPage.
		loader.loadDynamics(page, pageSize, listType, token);
	}
	// 上拉加载更多
	@Override
	public final void onLoadMore() {
		if (dataLoaded) {
			page = 2;
			// Cleared before loadPage so that the offline path, which sets it true, is not
			// overwritten.
			dataLoaded = false;
			loadPage(2);
		}
	}

}
