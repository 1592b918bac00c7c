/*
 * ListView with a code-built footer (spinner plus text) used for load-more. Reaching the last
 * adapter position while scrolling, or clicking the footer, marks loading, shows the spinner and
 * calls OnPullStateListener.onEnd. The owner ends the load with stopLoadMore or one of its
 * aliases, which reset the footer. Pull-to-refresh belongs to a parent PullToRefreshView, which
 * stopRefresh completes. loadMoreEnabled decides both whether the footer is visible and whether
 * loading can start; loadingMore blocks repeat triggers until the load is stopped.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalviro.lib.widget.pulltorefreshview.PullToRefreshView;

/**
 * 带“加载更多”底部栏的列表。滑到底部或点击底部栏时调用 OnPullStateListener.onEnd；
 * 下拉刷新由外层的 PullToRefreshView 负责，stopRefresh 结束它。
 */
public class XListView extends ListView {

	private OnPullStateListener pullStateListener;
	private final LinearLayout footerView;
	private final ProgressBar footerProgress;
	private final TextView footerText;
	/**
	 * Off by default, so the footer stays hidden and loading cannot start until it is enabled.
	 */
	private boolean loadMoreEnabled = false;
	/**
	 * Set when a load starts; it blocks further onEnd calls until the footer is reset.
	 */
	private boolean loadingMore = false;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
		footerProgress = new ProgressBar(context);
		footerProgress.setVisibility(View.GONE);
		int size = (int) (20 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.rightMargin = (int) (8 * density);
		footerView.addView(footerProgress, params);
		footerText = new TextView(context);
		footerText.setTextColor(Color.GRAY);
		footerText.setText("加载更多");
		footerView.addView(footerText);
		footerView.setOnClickListener(new ListViewFooterClickListener(this));
		footerView.setVisibility(View.GONE);
		// Added as a non-selectable footer item, so it counts toward getCount and
		// getFooterViewsCount.
		addFooterView(footerView, null, false);
		// 列表的头部（下拉刷新位置），点击位置都从它之后算
		addHeaderView(new View(context), null, false);
	}

	public final void setOnPullStateListener(OnPullStateListener listener) {
		this.pullStateListener = listener;
	}

	public final void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		// Also clears any in-progress state and restores the idle footer text.
		resetFooter();
	}

	public final void setPullLoadEnable(boolean enabled) {
		setLoadMoreEnabled(enabled);
	}

	/** 显示或隐藏底部栏 */
	public final void setLoadingVisible(boolean visible) {
		// Changes only visibility; loading state and the enabled flag are untouched.
		footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void resetFooter() {
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerText.setText("加载更多");
		footerView.setVisibility(loadMoreEnabled ? View.VISIBLE : View.GONE);
	}

	/** 结束外层 PullToRefreshView 的刷新 */
	public final void stopRefresh() {
		ViewParent parent = getParent();
		// Does nothing unless the direct parent is a PullToRefreshView.
		if (parent instanceof PullToRefreshView) {
			((PullToRefreshView) parent).refreshComplete();
		}
	}

	public final void stopLoadMore() {
		// Resets only during a load, so a footer hidden by setLoadingVisible is not shown again
		// when nothing was loading.
		if (loadingMore) {
			resetFooter();
		}
	}

	public final void stopLoading() {
		stopRefresh();
		stopLoadMore();
	}

	public final void onRefreshComplete() {
		stopLoading();
	}

	public final void finishLoading() {
		stopLoading();
	}

	final void onFooterClick() {
		// Guard against disabled load-more and against a second trigger while a load is running.
		if (!loadMoreEnabled || loadingMore) {
			return;
		}
		loadingMore = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("正在加载...");
		if (pullStateListener != null) {
			pullStateListener.onEnd();
		}
	}

	/** AbsListView 每次滚动都会调用，到达最后一项时自动加载更多 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int count = getCount();
		// Example: 1 header, 1 footer and 10 items give count 12; the check needs more than 2, and
		// triggers once position 11 is visible.
		if (count > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() >= count - 1 && getChildCount() > 0) {
			onFooterClick();
		}
	}
}
