/*
 * Stacks a full-size ListView and an empty-state FrameLayout inside one FrameLayout and adds that
 * as the pull-to-refresh content. The adapter, item click listener and empty content are all
 * forwarded to the inner list.
 */
package com.zalviro.lib.widget.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的列表：内容为一个 ListView，列表为空时显示 setEmptyContent 给的 View
 */
public class PullToRefreshListView extends PullToRefreshView {
	private ListView listView;
	private FrameLayout emptyLayout;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout content = new FrameLayout(context);
		listView = new ListView(context);
		emptyLayout = new FrameLayout(context);
		// The list is added first, so it is drawn beneath emptyLayout, which is added second at
		// wrap-content height.
		content.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		content.addView(emptyLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public final ListView getListView() {
		return listView;
	}

	public final void setListAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public final void setOnListItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	/**
	 * Any earlier empty content is removed first, so only the last view passed is shown; the
	 * ListView then shows emptyLayout and hides itself while its adapter is empty.
	 */
	public final void setEmptyContent(View view) {
		emptyLayout.removeAllViews();
		emptyLayout.addView(view);
		listView.setEmptyView(emptyLayout);
	}
}
