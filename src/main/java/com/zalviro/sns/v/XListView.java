/*
 * Connects one OnRefreshListener to two sources: the pull-state events of view.XListView, where
 * begin calls onRefresh and end calls onLoadMore, and, when enabled, the parent
 * PullToRefreshView's own refresh callback.
 */
package com.zalviro.sns.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.zalviro.lib.widget.pulltorefreshview.PullToRefreshView;
import com.zalviro.sns.view.OnPullStateListener;

/**
 * 旧版的刷新列表：加载更多用 view.XListView 的底部栏，下拉刷新交给外层的 PullToRefreshView
 */
public class XListView extends com.zalviro.sns.view.XListView {

	private boolean pullRefreshEnable = true;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 在 setOnRefreshListener 之前调用 */
	public void setPullRefreshEnable(boolean enable) {
		// Read only inside setOnRefreshListener, so changing it afterwards has no effect.
		pullRefreshEnable = enable;
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		setOnPullStateListener(new OnPullStateListener() {
			@Override
			public void onBegin() {
				listener.onRefresh();
			}

			@Override
			public void onEnd() {
				listener.onLoadMore();
			}
		});
		// The parent is checked at call time; if the list is not yet in a PullToRefreshView, the
		// pull-to-refresh hookup is skipped.
		ViewParent parent = getParent();
		if (pullRefreshEnable && parent instanceof PullToRefreshView) {
			((PullToRefreshView) parent).setOnRefreshListener(listener);
		}
	}
}
