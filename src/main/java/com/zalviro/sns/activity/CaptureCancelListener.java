/*
 * Dialog cancel listener that finishes the owning CaptureActivity, so cancelling the dialog, for
 * example with back, also leaves the activity.
 */
package com.zalviro.sns.activity;

import android.content.DialogInterface;

final class CaptureCancelListener implements DialogInterface.OnCancelListener {
	final CaptureActivity activity;
	
	CaptureCancelListener(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onCancel(DialogInterface dialogInterface) {
		activity.finish();
	}
}
