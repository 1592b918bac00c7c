/*
 * A click listener that closes the ViewDialog passed to its constructor when clicked. No field of
 * the activity is touched.
 */
package com.zalviro.sns.activity;

import android.view.View;

import com.zalviro.sns.dialog.ViewDialog;

final class ProjectReleaseDismissListener implements View.OnClickListener {
	
	final AddProjectReleaseActivity activity;
	final ViewDialog dialog;
	
	ProjectReleaseDismissListener(AddProjectReleaseActivity activity, ViewDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
