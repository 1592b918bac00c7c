/*
 * Closes the code-input dialog that ActivityDetailFragment opens when its cancel button is tapped.
 */
package com.zalviro.sns.fragment;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final ActivityDetailFragment owner;
	final Dialog dialog;

	DismissClickListener(ActivityDetailFragment activityDetailFragment, Dialog dialog2) {
		owner = activityDetailFragment;
		dialog = dialog2;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
	
	
}
