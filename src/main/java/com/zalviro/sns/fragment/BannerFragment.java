/*
 * Shows a list of banners on a lazily loaded list page. It first fills the list from the bean the
 * host activity keeps under "SpaceFragment_Child3" plus the user id, then fetches fresh banners
 * one second later through LoadBannersTask. Replies arrive through the ResultCallback methods and
 * are applied by clearing and refilling the banners list, then notifying the adapter. Error
 * messages holding "300:" or "500:" become handler messages, and handleMessage turns them into
 * empty views; onError relies on the handler that onActivityCreated creates.
 */
package com.zalviro.sns.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.activity.bean.BannersBean.Banner;
import com.zalviro.sns.activity.callback.NetworkUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.BannerTask;
import com.zalviro.sns.adapter2.BannerAdapter;
import com.zalviro.sns.view.ToastUtil;

import java.util.ArrayList;

/**
 * 空间Banner页面
 */
public final class BannerFragment extends LazyLoadFragment implements Handler.Callback, ResultCallback {

	/**
	 * Backing list given to BannerAdapter; it is always refreshed in place with clear and addAll,
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<Banner> banners;
	private Handler uiHandler;
	private BannerAdapter bannerAdapter;
	private BannerTask bannerLoader;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		listView.setDivider(null);
		listView.setLoadMoreEnabled(false);
		listView.setBackgroundResource(R.color.white);
		// List and adapter are created only when missing, so a rebuilt view keeps the banners
		// already loaded.
		if (banners == null) {
			banners = new ArrayList<Banner>();
		}
		if (bannerAdapter == null) {
			bannerAdapter = new BannerAdapter(getActivity(), banners);
		}
		listView.setAdapter(bannerAdapter);
		// Bound to this fragment's handleMessage on the thread running onActivityCreated, so error
		// results update views there.
		uiHandler = new Handler(this);
	}
	@Override
	protected final void loadData() {
		// A userId of -1 means no user, so the cache lookup is skipped.
		if (-1 != userId) {
			BannersBean bannersBean = (BannersBean) ((BaseActivity) getActivity()).getData("SpaceFragment_Child3" + userId);
			// A missing or empty cached bean leaves the current list untouched.
			if (null != bannersBean && bannersBean.getItems() != null && bannersBean.getItems().size() != 0) {
				if (banners == null) {
					banners = new ArrayList<Banner>();
				}
				if (bannerAdapter == null) {
					bannerAdapter = new BannerAdapter(getActivity(), banners);
				}
				banners.clear();
				banners.addAll(bannersBean.getItems());
				bannerAdapter.notifyDataSetChanged();
			}
		}
		// Only once loaded is set is the network fetch scheduled; LoadBannersTask calls
		// loadBanners one second later.
		if (loaded) {
			new Handler().postDelayed(new LoadBannersTask(this), 1000);
		}
	}
	final void loadBanners() {
		bannerLoader = new BannerTask(this, getActivity());
		if (NetworkUtil.isNetworkConnected(getActivity())) {
			bannerLoader.loadStickers(4, token);
		} else {
			// Offline: a toast is shown and StopRefreshTask stops the loading indicator after one
			// second.
			ToastUtil.showToastResource(getActivity(), R.string.tips_error_tryagain);
			new Handler().postDelayed(new StopRefreshTask(this), 1000);
		}
	}
	@Override
	public final void onCancelled(int requestCode) {
		
	}
	@Override
	public final void onSuccess(int requestCode, Object data) {
		listView.stopLoading();
		removeHeaderView();
		// Replies with other request codes only stop loading and remove the header.
		if (requestCode == 3200) {
			BannersBean returnBean = (BannersBean) data;
			// Cached under the same key loadData reads, so the next loadData shows this reply at
			// once; a reply whose items are null is still cached.
			if (- 1 != userId) {
				((BaseActivity) getActivity()).saveData("SpaceFragment_Child3" + userId, returnBean);
			}
			if (null != returnBean.getItems()) {
				banners.clear();
				banners.addAll(returnBean.getItems());
				bannerAdapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public final void onError(int requestCode, Exception e) {
		listView.stopLoading();
		// "300:" clears the list and shows the no-data view; "500:" shows the failed view; any
		// other message only stops loading.
		if (e.getMessage().contains("300:")) {
			
			if (null != banners && null != bannerAdapter) {
				banners.clear();
				bannerAdapter.notifyDataSetChanged();
			}
			
			uiHandler.sendEmptyMessage(300);
			
		} else if (e.getMessage().contains("500:")) {
			uiHandler.sendEmptyMessage(500);
		}
	}
	@Override
	public final boolean handleMessage(Message msg) {
		// Only the 300 case also turns off load-more.
		if (300 == msg.what) {
			showEmptyView(R.drawable.icon_wughuodong, R.string.bhuodong);
			if (headerView != null) {
				headerView.setBackgroundColor(getResources().getColor(R.color.white));
			}
			listView.setLoadMoreEnabled(false);
		} else if (500 == msg.what) {
			 showEmptyView(R.drawable.icon_loadfailed, R.string.tips_error_tryagain);
			 if (headerView != null) {
				headerView.setBackgroundColor(getResources().getColor(R.color.white));
			}
		}
		// Returning false lets the Handler's own handleMessage run too; the plain Handler used
		// here does nothing with it.
		return false;
	}
	@Override
	public final void onRefresh() {
		// Pull-to-refresh fetches at once, without the one-second delay used by loadData.
		loadBanners();
	}
	/**
	 * Load-more is disabled in onActivityCreated, so nothing is needed here.
	 */
	@Override
	public final void onLoadMore() {

	}
	
}
