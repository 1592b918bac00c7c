/*
 * Finishes the activity whenever the dialog is dismissed, however the dismissal happens.
 */
package com.zalviro.sns.activity;

import android.content.DialogInterface;

final class SharedDismissListener implements DialogInterface.OnDismissListener {
	final SharedActivity activity;
	SharedDismissListener(SharedActivity activity){
		this.activity = activity;
	}
	public final void onDismiss(DialogInterface arg0) {
		activity.finish();
	}
}
