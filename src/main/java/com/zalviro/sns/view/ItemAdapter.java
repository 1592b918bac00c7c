/*
 * Supplies the left list of a MultiListView with the shared data's groups. It reports none while
 * data is null, and leaves building and recycling rows to data.getGroupView.
 */
package com.zalviro.sns.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class ItemAdapter extends BaseAdapter {
	public final int getCount() {
		if (view.data == null)
			return 0;
		else
			return view.data.getGroupCount();
	}

	public final Object getItem(int i) {
		return view.data.getGroup(i);
	}

	public final long getItemId(int i) {
		return view.data.getGroupId(i);
	}

	public final View getView(int i, View view1, ViewGroup viewgroup) {
		return view.data.getGroupView(i, view1);
	}

	ItemAdapter(MultiListView multilistview) {
		
		super();
		view = multilistview;
	}
	
	final MultiListView view;
}
