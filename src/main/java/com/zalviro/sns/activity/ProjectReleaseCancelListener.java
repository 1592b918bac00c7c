/*
 * A click listener that dismisses the ViewDialog it was built with. It changes nothing in
 * AddProjectReleaseActivity's state.
 */
package com.zalviro.sns.activity;

import android.view.View;

import com.zalviro.sns.dialog.ViewDialog;

final class ProjectReleaseCancelListener implements View.OnClickListener {
	
	final AddProjectReleaseActivity activity;
	final ViewDialog dialog;
	
	ProjectReleaseCancelListener(AddProjectReleaseActivity activity, ViewDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
