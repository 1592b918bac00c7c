/*
 * Passes a tap on a row of the dialog's first list to TwoListDialog.onFirstItemClicked with only
 * the row position, dropping the view and the row id.
 */
package com.zalviro.sns.view;

import android.view.View;
import android.widget.AdapterView;

final class FirstListClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	public final void onItemClick(AdapterView<?> adapterview, View view,
			int i, long l) {
		dialog.onFirstItemClicked(i);
	}

	final TwoListDialog dialog;

	FirstListClickListener(TwoListDialog twolistdialog) {
		
		dialog = twolistdialog;
	}
}
