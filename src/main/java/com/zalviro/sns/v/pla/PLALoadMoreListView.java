/*
 * A ListView whose only addition is setListAdapter, which forwards to setAdapter.
 */
package com.zalviro.sns.v.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可加载更多的列表
 */
public class PLALoadMoreListView extends ListView {

	public PLALoadMoreListView(Context context) {
		super(context);
	}

	public PLALoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}
}
