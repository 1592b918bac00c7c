/*
 * When its dialog is dismissed, clears the selected state of the activity's filter view.
 */
package com.zalviro.sns.activity;

import android.content.DialogInterface;

final class RightDismissListener implements DialogInterface.OnDismissListener {

	final O2OMainActivy activity;

	 RightDismissListener(O2OMainActivy o2oMainActivy) {
		 activity = o2oMainActivy;
	}

	@Override
	public final void onDismiss(DialogInterface arg0) {
		activity.filterView.setSelected(false);
	}

}
