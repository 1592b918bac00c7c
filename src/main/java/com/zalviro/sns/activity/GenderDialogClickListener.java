/*
 * Dialog button that sends a profile update with the token, 2 as the third argument and nulls
 * elsewhere, then closes the dialog.
 */
package com.zalviro.sns.activity;

import android.view.View;

import com.zalviro.sns.dialog.ViewDialog;

final class GenderDialogClickListener implements View.OnClickListener {

	final MyUserInfoEditActivity activity;

	final ViewDialog dialog;

	GenderDialogClickListener(MyUserInfoEditActivity myUserInfoEditActivity, ViewDialog dialog) {
		activity = myUserInfoEditActivity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View arg0) {
		activity.profileModel.updateProfile(activity.token, null, 2, null, null);
		dialog.dismiss();
	}

}
