/*
 * Handles the picture-quality prompt. Confirming opens the quality chooser screen; declining saves
 * quality 2 and marks the picture mode as chosen in the "zalviro" preferences.
 */
package com.zalviro.sns.activity;

import android.content.Context;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

final class UpgradePromptCallback extends MaterialDialogCallback {

	final HomeActivity activity;

	UpgradePromptCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositive() {
		activity.switchFragment(ChoosePicqualityctivity.class);
	}

	@Override
	public final void onNegative(MaterialDialog dialog) {
		// Two separate commits each write synchronously, and both keys go to the same preferences
		// file.
		activity.app.getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit().putInt("picquality", 2).commit();
		activity.app.getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit().putBoolean("ischoosepicmode", true).commit();
	}

}
