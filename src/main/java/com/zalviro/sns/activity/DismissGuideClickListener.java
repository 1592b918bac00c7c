/*
 * Records "home_guide" as true in the private "zalviro" preferences, then dismisses the guide
 * dialog.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.view.View;

import com.zalviro.sns.dialog.ViewDialog;

final class DismissGuideClickListener implements View.OnClickListener {

	final HomeActivity activity;

	final ViewDialog dialog;

	DismissGuideClickListener(HomeActivity homeActivity, ViewDialog dialog) {
		this.activity = homeActivity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View arg0) {
		// commit() writes synchronously on the UI thread before the dialog closes.
		activity.app.getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit().putBoolean("home_guide", true).commit();
		dialog.dismiss();
	}

}
