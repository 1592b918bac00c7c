/*
 * Dialog callback for the tag note list. Cancelling hides the shared loading indicator, but only
 * while it is showing. Confirming hands off to the activity's note reload.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

final class TagNoteDialogCallback extends MaterialDialogCallback {
	final TagNoteListActivity activity;

	TagNoteDialogCallback(TagNoteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(final MaterialDialog dialog) {
		if(LoadingDialog.isLoading()){
			LoadingDialog.hideLoading();
		}
	}

	/**
	 * Confirming unpins: act 2 is set before loadNotes sends it.
	 */
	@Override
	public final void onConfirm() {
		activity.sortType = 2;
		activity.loadNotes();
	}
}
