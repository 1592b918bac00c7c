/*
 * Supplies a ListView to PullToRefreshBase, with a hidden "loading" footer. Scrolling to the last
 * row of an overflowing list calls startPullUp, which shows the footer through onPullUpStarted.
 * onRefreshComplete hides it again. isReadyForPullStart allows pull-down only when the first row
 * is fully at the top.
 */
package com.zalviro.sns.f.lf;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、滚到底部自动加载更多的 ListView。
 * 内部 ListView 的 id 为 android.R.id.list，ListFragment 可以直接找到它。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private TextView footerView;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				// 列表每次滚动都会回调到这里；内容超出一屏且最后一项露出时加载更多
				int count = getCount();
				// For example, with a count of 20, the last visible position 19 and the first
				// visible position 3, a load starts. A list that fits one screen fails the second
				// test, so it never triggers.
				if (count > 0 && getChildCount() > 0 && getLastVisiblePosition() >= count - 1
						&& (getFirstVisiblePosition() > 0 || getChildAt(0).getTop() < getPaddingTop())) {
					startPullUp();
				}
			}
		};
		listView.setId(android.R.id.list);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, 20, 0, 20);
		footerView.setText("正在加载...");
		footerView.setVisibility(View.GONE);
		// Passing false makes the footer unselectable, so taps on it are not reported as item
		// clicks.
		listView.addFooterView(footerView, null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		if (listView.getChildCount() == 0) {
			return true;
		}
		// An empty list is always ready; otherwise the first row must be position 0 with its top
		// not above the padding.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected void onPullUpStarted() {
		footerView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onRefreshCompleteInternal() {
		footerView.setVisibility(View.GONE);
	}
}
