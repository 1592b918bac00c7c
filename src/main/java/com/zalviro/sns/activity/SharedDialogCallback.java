package com.zalviro.sns.activity;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

final class SharedDialogCallback extends MaterialDialogCallback {
	final SharedActivity activity;
	final int position;

	SharedDialogCallback(SharedActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	/**
	 * Cancel finishes the activity. Confirm only calls favTask.deletePost for position and leaves the
	 * activity open.
	 */
	@Override
	public final void onCancel(MaterialDialog dialog) {
		activity.finish();
	}

	@Override
	public final void onConfirm() {
		activity.favTask.deletePost(position, 0, activity.token);

	}
}
