/*
 * Shows a paged list fetched by DynamicTask.loadDynamics for listType, starting from the copy the
 * host activity caches under "SpaceFragment_Child" plus the user id. loadData reads the user id
 * from the "zalviro" preferences, restores that cache, and, once loaded is set, schedules
 * loadPage(1) one second later through LoadDynamicTask. Replies with code 2200 either replace the
 * adapter items or append them, then raise pageIndex. The inherited page field (1 for refresh, 2
 * for load-more) and pageIndex together choose replace or append. Errors pick an empty view or a
 * toast.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.bean.DongTaiBean;
import com.zalviro.sns.activity.callback.NetworkUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.DynamicTask;
import com.zalviro.sns.adapter2.DongTaiAdapter;
import com.zalviro.sns.listener.OnPageChangedListener;
import com.zalviro.sns.view.ToastUtil;

/**
 * 空间动态列表页面
 */
public final class DynamicListFragment extends LazyLoadFragment implements ResultCallback, OnPageChangedListener {
	
	private DongTaiAdapter adapter;
	private DynamicTask loader;
	/**
	 * Next page to ask for; reset to 1 by loadPage(1) and onRefresh, raised after each 2200 success.
	 */
	private int pageIndex = 1;
	/**
	 * A reply with fewer items than this turns load-more off.
	 */
	private int pageSize = 50;
	/**
	 * Set by SpaceFragment before the fragment is shown and passed on to loadDynamics.
	 */
	public int listType = 1;
	/**
	 * Set by onSuccess and onError; while false, onLoadMore ignores calls, so one load-more runs at a
	 * time.
	 */
	private boolean dataLoaded = false;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		listView.setDivider(null);
		// The loader is recreated with each view, but an existing adapter and its items are kept.
		loader = new DynamicTask(this, getActivity());
		if (null == adapter) {
			adapter = new DongTaiAdapter(getActivity(), this);
		}
		listView.setAdapter(adapter);
	}
	// 页面加载
	public final void loadPage(int targetPage) {
		// 当前页
        if (1 == targetPage) {
        	// Other targets keep pageIndex, so load-more asks for the next unread page: after page
        	// 1 succeeds pageIndex is 2, and loadPage(2) requests page 2.
        	pageIndex = 1;
        }
		if (NetworkUtil.isNetworkConnected(getActivity())) {
			loader.loadDynamics(pageIndex, pageSize, listType, token);
		} else {
			// 无网络时延迟停止加载
			new Handler().postDelayed(new RefreshDynamicTask(this), 1000);
		}	
	}
	@Override
	public final void onError(int requestCode, Exception e) {
        listView.stopLoading();// 停止刷新或者加载
        // Re-armed on every error so a later load-more can retry.
        dataLoaded = true;
        // On the first page, items are cleared on every error before the reply code is looked at.
        if (adapter != null && 1 == page)
        { //清空数据 
            adapter.clearItems();
        }
		// Only errors for request code 2200 choose a view; others just stop loading.
		if (2200 == requestCode) {
			// A 500 error on a later page shows nothing beyond stopping the load.
			if (e.getMessage().contains("500:") && 1 == page) {
				removeHeaderView();
				showEmptyViewWithBackground(R.drawable.icon_loadfailed, R.string.tips_error_tryagain, R.color.white);
			} else if (e.getMessage().contains("401:") && SpaceFragment.currentPage == 0) { // 预留登录界面
			} else if (e.getMessage().contains("300:")) {
				if (null != adapter && 1 == page) {
					adapter.clearItems();
				}
				if (1 == page) {
					showEmptyViewWithBackground(R.drawable.icon_wushuju, R.string.set_no_data, R.color.white);
				} else {
					ToastUtil.showToastResource(getActivity(), R.string.network_loading_error);
				}
				// A 300 reply means no data left: the first page shows the empty view, later pages
				// a toast, and load-more is turned off either way.
				listView.setLoadMoreEnabled(false);
			}
		}
	}
	/**
	 * Holds the last reply or the cached bean restored by loadData.
	 */
	DongTaiBean dongTaiBean;
	@Override
	public final void onSuccess(int requestCode, Object data) { 
		listView.stopLoading();// 始终做
		if (2200 == requestCode) {
			dongTaiBean = (DongTaiBean) data;
            // Cached under the key loadData reads on the next visit.
            if (- 1 != userId) {
                ((BaseActivity) getActivity()).saveData("SpaceFragment_Child" + userId, dongTaiBean);
            }
            // For example, 50 items keep load-more on, while 30 items turn it off.
            listView.setLoadMoreEnabled(dongTaiBean.getItems().size() >= pageSize);
			if (dongTaiBean.getItems().size() > 0) {
				// 刷新或第一页时替换数据，否则追加
				if (page == 1 || pageIndex == 1) {
					adapter.setItems(dongTaiBean.getItems());
					listView.setSelection(0);
				} else {
					adapter.addAll2(dongTaiBean.getItems());
				}
			}
			// Raised even when the reply is empty.
			pageIndex++;
		}
		// The header goes as soon as any item is shown; with none, only the first page gets the
		// empty view.
		if (adapter.getItems() != null && adapter.getItems().size() > 0) {
			removeHeaderView();
		} else if (1 == page) {
			showEmptyViewWithBackground(R.drawable.icon_wushuju, R.string.set_no_data, R.color.white);
		}
		// Re-armed last, after the list reflects the reply.
		dataLoaded = true;
	}
	
	@Override
	public final void onPageChanged(int pageNumber) {

	}
	@Override
	public final void onCancelled(int requestCode) {

	}
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}
	@Override
	protected final void loadData() {
		// Read again on every load; -1 is the default when "uId" is absent and skips the cache.
		userId = application.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getInt("uId", -1);
		if (- 1 != userId) {
			dongTaiBean = (DongTaiBean) ((BaseActivity) getActivity()).getData("SpaceFragment_Child" + userId);
			// An empty cached list leaves the adapter as it is.
			if (null != dongTaiBean && dongTaiBean.getItems().size() != 0) {
				adapter.setItems(dongTaiBean.getItems());
			}
		}
		// 数据与UI加载完成
		if (loaded) {
			new Handler().postDelayed(new LoadDynamicTask(this), 1000);
		}
	}
	// 下拉刷新
	@Override
	public final void onRefresh() {
		// Refresh goes straight to the loader without the network check in loadPage.
		page = 1;
		pageIndex = 1;
		loader.loadDynamics(page, pageSize, listType, token);
	}
	// 上拉加载更多
	@Override
	public final void onLoadMore() {
		// dataLoaded starts false, so load-more is ignored until the first reply or error arrives;
		// offline, loadPage gets no reply, so it stays false until a later request answers.
		if (dataLoaded) {
			page = 2;
			loadPage(2);
			dataLoaded = false;
		}
	}
	
}
