/*
 * Passes a tap on a row of the dialog's second list to TwoListDialog.onSecondItemClicked with only
 * the row position, dropping the view and the row id.
 */
package com.zalviro.sns.view;

import android.view.View;
import android.widget.AdapterView;

final class SecondListClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	public final void onItemClick(AdapterView<?> adapterview, View view,
			int i, long l) {
		dialog.onSecondItemClicked(i);
	}

	final TwoListDialog dialog;

	SecondListClickListener(TwoListDialog twolistdialog) {
		
		dialog = twolistdialog;
	}
}
