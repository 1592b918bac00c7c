/*
 * Base for list fragments that inflates a pull-to-refresh layout around an XListView and registers
 * itself as the listener on both. Subclasses override onBegin and onEnd or onLoadMore. The views
 * exist only after onCreateView, and context, application and the tokens only after
 * onActivityCreated. headerView tracks at most one empty-data header at a time.
 */
package com.zalviro.sns.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.lib.widget.pulltorefreshview.PullToRefreshView;
import com.zalviro.sns.R;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.dialog.ProgressDialog;
import com.zalviro.sns.fragment.BaseFragment;
import com.zalviro.sns.listener.OnRefreshListener;
import com.zalviro.sns.view.OnPullStateListener;
import com.zalviro.sns.view.XListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 下拉刷新列表的基类：下拉调用 onRefresh（默认转给 onBegin），加载更多调用 onEnd（默认转给 onLoadMore）。
 * 空数据提示作为列表头 headerView 显示。
 */
public class PullToRefreshFragment extends BaseFragment implements OnRefreshListener, OnPullStateListener {

	/** 所有列表共用的内存缓存 */
	private static final Map<String, Object> cache = new HashMap<String, Object>();

	public View contentView;
	public PullToRefreshView refreshView;
	public XListView listView;
	public View loadingView;
	public View headerView;
	public Context context;
	public YnApplication application;
	public YnApplication applicationg;
	public String userToken;
	public String accessToken;
	public int loadMode;
	/** 1 表示刷新（替换列表），大于 1 表示加载更多（追加） */
	protected int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without attaching; the container adds the returned view.
		contentView = inflater.inflate(R.layout.pull_to_refresh_fragment, container, false);
		refreshView = (PullToRefreshView) contentView.findViewById(R.id.ptr_refresh_view);
		listView = (XListView) contentView.findViewById(R.id.ptr_list_view);
		loadingView = contentView.findViewById(R.id.ptr_loading);
		refreshView.setOnRefreshListener(this);
		listView.setOnPullStateListener(this);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		application = app;
		applicationg = app;
		// Both token fields hold the same value, and so do both application fields.
		userToken = token;
		accessToken = token;
	}

	@Override
	public void onRefresh() {
		onBegin();
	}

	public void onLoadMore() {
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void onEnd() {
		onLoadMore();
	}

	/**
	 * The map is static, so all instances share its entries, and the entries remain after a
	 * fragment is destroyed.
	 */
	public final Map<String, Object> getCache() {
		return cache;
	}

	/** loaded 为 false 时显示加载中，为 true 时隐藏 */
	public final void setLoaded(boolean loaded) {
		// loadingView is null before onCreateView, so calling this earlier does nothing.
		if (loadingView != null) {
			loadingView.setVisibility(loaded ? View.GONE : View.VISIBLE);
		}
	}

	/** 与 setLoaded 相同：false 显示加载中，true 表示加载完成 */
	public final void setLoadingVisible(boolean loaded) {
		setLoaded(loaded);
	}

	public final void dismissProgress() {
		ProgressDialog.dismissProgress();
		setLoaded(true);
	}

	public final void removeHeaderView() {
		if (headerView != null && listView != null) {
			listView.removeHeaderView(headerView);
		}
		// Cleared even when listView is null, so that header is no longer tracked.
		headerView = null;
	}

	public final void setHeaderView(View view) {
		// Removing the previous header first keeps at most one tracked empty header in the list.
		removeHeaderView();
		headerView = view;
		// Passing false makes the header not selectable.
		listView.addHeaderView(view, null, false);
	}

	/** 不作为空数据提示的列表头，removeHeaderView 不会移除它 */
	public final void addFullHeaderView(View view) {
		listView.addHeaderView(view, null, false);
	}

	public final void showEmptyView(int imageResId, int textResId) {
		// Inflating against listView without attaching gives the view list layout params;
		// setHeaderView then adds it.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_header, listView, false);
		((ImageView) view.findViewById(R.id.list_empty_image)).setImageResource(imageResId);
		((TextView) view.findViewById(R.id.list_empty_text)).setText(textResId);
		setHeaderView(view);
	}

	public final void showEmptyViewWithBackground(int imageResId, int textResId, int colorResId) {
		showEmptyView(imageResId, textResId);
		// headerView is the view that showEmptyView has just set, so it is not null here.
		headerView.setBackgroundColor(getResources().getColor(colorResId));
	}
}
