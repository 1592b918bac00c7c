/*
 * Dialog callback for the no-update notice. Cancelling runs the base MaterialDialogCallback
 * handling first and then dismisses the dialog explicitly.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

final class SettingsUpdateDialogCallback extends MaterialDialogCallback {
	final SettingsUpdateListener listener;

	SettingsUpdateDialogCallback(SettingsUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onCancel(final MaterialDialog dialog) {
		super.onCancel(dialog);
		dialog.dismiss();
	}
}
