/*
 * Swaps the ListView that ListFragment creates for a PullToRefreshListView. The replacement goes
 * in the same parent slot with the same layout params, and its inner list keeps the id
 * android.R.id.list, so ListFragment's own list handling still finds a ListView.
 */
package com.zalviro.sns.f.lf;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListFragment 的列表换成可下拉刷新的列表：getListView() 仍返回里面的 ListView。
 */
public abstract class PullToRefreshBaseListFragment<T extends PullToRefreshListView> extends ListFragment {

	private T pullToRefreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The default layout is built first so the stock list can be located by id and replaced.
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		// 用刷新容器替换 ListFragment 自建的 ListView，位置与布局参数不变
		ListView listView = (ListView) layout.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) listView.getParent();
		int index = parent.indexOfChild(listView);
		parent.removeViewAt(index);
		pullToRefreshListView = onCreatePullToRefreshListView(inflater, savedInstanceState);
		// Inserting at the old index with the old params keeps the list's place and size in the
		// layout.
		parent.addView(pullToRefreshListView, index, listView.getLayoutParams());
		return layout;
	}

	@SuppressWarnings("unchecked")
	protected T onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		return (T) new PullToRefreshListView(getActivity());
	}

	public final T getPullToRefreshListView() {
		return pullToRefreshListView;
	}
}
