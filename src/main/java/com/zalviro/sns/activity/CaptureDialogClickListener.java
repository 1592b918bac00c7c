/*
 * Dialog button listener that finishes CaptureActivity whichever button is pressed, because the
 * button index i is never read.
 */
package com.zalviro.sns.activity;

import android.content.DialogInterface;

final class CaptureDialogClickListener implements DialogInterface.OnClickListener {
	final CaptureActivity activity;
	
	CaptureDialogClickListener(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		activity.finish();
	}
}
