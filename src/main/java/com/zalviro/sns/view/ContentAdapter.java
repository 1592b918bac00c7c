/*
 * Supplies the right-hand list of a MultiListView with the children of the group stored in the
 * shared data's selectedGroup. Changing that field and calling notifyDataSetChanged makes the list
 * show another group.
 */
package com.zalviro.sns.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class ContentAdapter extends BaseAdapter {
	public final int getCount() {
		// Null data gives an empty list. getItem and getView don't check for null, so they rely on
		// a count of 0 keeping them from being called.
		if (view.data == null)
			return 0;
		else
			return view.data.getChildCount(view.data.selectedGroup);
	}

	public final Object getItem(int i) {
		return view.data.getChild(view.data.selectedGroup, i);
	}

	public final long getItemId(int i) {
		return view.data.getChildId(i);
	}

	public final View getView(int i, View view1, ViewGroup viewgroup) {
		return view.data.getChildView(view.data.selectedGroup, i, view1);
	}

	ContentAdapter(MultiListView multilistview) {
		
		super();
		view = multilistview;
	}
	
	final MultiListView view;
}
