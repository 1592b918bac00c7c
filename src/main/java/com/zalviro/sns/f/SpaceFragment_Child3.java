/*
 * Shows a list of banners fetched from ShufflingService and keeps the last good response in the
 * hosting activity's cache under TAG. lazyLoad first fills the list from that cache, then, if the
 * fragment is visible, starts a network refresh one second later. Pulling down or up reloads the
 * whole list rather than paging. A successful reply replaces the list contents in place. A failure
 * whose message carries a 300 or 500 code is passed through the Handler to show an empty-state
 * header.
 */
package com.zalviro.sns.f;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.zalviro.sns.R;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.Utils;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.a.service.ShufflingService;
import com.zalviro.sns.ad.NotieAdapter;
import com.zalviro.sns.f.lf.PullToRefreshBase;
import com.zalviro.sns.u.ViewUtil;

import java.util.ArrayList;

public class SpaceFragment_Child3 extends MyFragment implements Iuioprationlistener, Handler.Callback {
	private static final String TAG = SpaceFragment_Child3.class.getSimpleName();
	public static SpaceFragment_Child3 getInstance() {
		SpaceFragment_Child3 spaceFragment_Child3 = new SpaceFragment_Child3();
		return spaceFragment_Child3;
	}

	private ShufflingService shufflingService;
	private Handler handler;
	private ArrayList<BannersBean.Banner> lists;
	private NotieAdapter notieAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListShown(true);

		getListView().setDivider(null);

		getPullToRefreshListView().setPullDownToRefreshEnable(true);
		getPullToRefreshListView().setPullUpToRefreshEnable(true);
		getListView().setBackgroundResource(R.color.white);
		// The list is created once and handed to the adapter, so later clear and addAll calls on
		// this same object, followed by notifyDataSetChanged, are what refresh the rows.
		if (lists == null) {
			lists = new ArrayList<BannersBean.Banner>();
		}
		if (notieAdapter == null) {
			notieAdapter = new NotieAdapter(getActivity(), lists);
		}
		getListView().setAdapter(notieAdapter);
		handler = new Handler(this);
	}

	@Override
	protected void lazyLoad() {
		// Reads the same TAG key that sucess writes, so this only shows data after an earlier
		// successful load stored something.
		BannersBean bannersBean = (BannersBean) getBaseActivity().getCacheObject(TAG);
		if (bannersBean != null && bannersBean.getItems() != null && bannersBean.getItems().size() != 0) {
			// The null checks let this run safely whether or not onActivityCreated has already
			// built the list and adapter.
			if (lists == null) {
				lists = new ArrayList<BannersBean.Banner>();
			}
			if (notieAdapter == null) {
				notieAdapter = new NotieAdapter(getActivity(), lists);
			}
			lists.clear();
			lists.addAll(bannersBean.getItems());
			notieAdapter.notifyDataSetChanged();
		}
		if (isVisible) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					initData();
				}
			}, 1000);

		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		initData();
	}

	private void initData() {
		shufflingService = new ShufflingService(this, getActivity());
		if (Utils.isNetworkAvailable(getActivity())) {
			shufflingService.getSliderData(4, tokenkey);
		} else {
			ViewUtil.toast(getActivity(), R.string.empty_network);
			// Offline, no service callback will arrive to stop the spinner, so the refresh
			// indicator is completed by hand after 1000 ms.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					getPullToRefreshListView().onRefreshComplete();
				}
			}, 1000);

		}
	}

	public void updateData() {
		initData();
	}

	@Override
	public void cancel(int action, Object object) {

	}

	@Override
	public void sucess(int action, Object objece, Object... params) {
		// The refresh is completed before the action is checked, so every success ends the
		// spinner.
		getPullToRefreshListView().onRefreshComplete();
		removeEmptyHeaderView();
		switch (action) {
		case ShufflingService.ACTION_SLIDER_DATA:
			BannersBean bannersBean = (BannersBean) objece;
			getBaseActivity().putCacheData(TAG, bannersBean);
			// A null item list leaves the current rows untouched, while an empty list clears them.
			if (bannersBean.getItems() != null) {
				lists.clear();
				lists.addAll(bannersBean.getItems());
				notieAdapter.notifyDataSetChanged();
			}

			break;
		default:
			break;

		}

	}

	@Override
	public void fault(int action, Exception exception, Object... params) {
		getPullToRefreshListView().onRefreshComplete();
		// The error code is read from the exception text and sent to the Handler, so the empty
		// header is built in handleMessage rather than here.
		if (exception.getMessage().contains("300:")) {
			handler.sendEmptyMessage(300);
		} else if (exception.getMessage().contains("500:")) {
			handler.sendEmptyMessage(500);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (300 == msg.what) {
			setEmptyHeaderView(R.drawable.no_message, R.string.empty_data);
			if (emptyView != null) {
				emptyView.setBackgroundColor(getResources().getColor(R.color.white));
			}
		} else if (500 == msg.what) {
			setEmptyHeaderView(R.drawable.list_sad, R.string.empty_network);
			if (emptyView != null) {
				emptyView.setBackgroundColor(getResources().getColor(R.color.white));
			}
		}
		// Returning false reports the message as not fully handled by this callback.
		return false;
	}

}
