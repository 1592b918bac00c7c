/*
 * Checks the tapped row of the right list and, if a listener is set, reports selectedColumn and
 * the row, e.g. (2, 5).
 */
package com.zalviro.sns.view;

import android.view.View;
import android.widget.AdapterView;

final class MultiListSecondClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	public final void onItemClick(AdapterView<?> adapterView, View view1,
			int i, long l) {
		this.view.rightList.setItemChecked(i, true);
		if (this.view.listener != null)
			this.view.listener.onCellSelected(this.view.selectedColumn, i);
	}
	
	MultiListSecondClickListener(MultiListView multiListView) {
		this.view = multiListView;
	}

	final MultiListView view;
	
}
