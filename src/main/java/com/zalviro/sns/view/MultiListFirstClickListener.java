/*
 * Handles a tap on the left list of a MultiListView. The row is checked and becomes the shared
 * data's selectedGroup and the view's selectedColumn. The right list then reloads and scrolls to
 * its top.
 */
package com.zalviro.sns.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

final class MultiListFirstClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	
	MultiListFirstClickListener(MultiListView multiListView) {
		this.view = multiListView;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view1,
			int i, long l) {
		this.view.leftList.setItemChecked(i, true);
		((ItemAdapter) this.view.leftList.getAdapter()).view.data.selectedGroup = i;
		this.view.selectedColumn = i;
		((BaseAdapter)this.view.rightList.getAdapter()).notifyDataSetChanged();
		this.view.rightList.setSelection(0);
	}
	
	final MultiListView view;
	
}
