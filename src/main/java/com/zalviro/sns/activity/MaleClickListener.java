package com.zalviro.sns.activity;

import android.view.View;

import com.zalviro.sns.dialog.ViewDialog;

final class MaleClickListener implements View.OnClickListener {

	final MyUserInfoEditActivity activity;

	final ViewDialog dialog;

	MaleClickListener(MyUserInfoEditActivity myUserInfoEditActivity, ViewDialog dialog) {
		activity = myUserInfoEditActivity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View arg0) {
		// Gender 1 (male) is sent with no other values. The dialog is dismissed right after the call
		// returns.
		activity.profileModel.updateProfile(activity.token, null, 1, null, null);
		dialog.dismiss();
	}

}
