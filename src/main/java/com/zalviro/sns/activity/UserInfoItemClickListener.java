/*
 * Handles taps on the profile edit screen. The photo button opens the photo viewer with the face
 * URI; any other view opens the editor for the UserInfoField stored in its tag.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.view.MenuItemRow;

final class UserInfoItemClickListener implements View.OnClickListener {

	final MyUserInfoEditActivity activity;

	UserInfoItemClickListener(MyUserInfoEditActivity myUserInfoEditActivity) {
		activity = myUserInfoEditActivity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.details_btn_myphoto) {
			Intent intent = new Intent(activity, ShowphotoActivity.class);
			intent.putExtra("uri", activity.profile.getFace());
			activity.startActivity(intent);
		} else {
			// Any other view must be a MenuItemRow tagged with a UserInfoField, or the casts
			// throw.
			MenuItemRow item = (MenuItemRow) v;
			String oldvalue = item.subtitleView.getText().toString();
			UserInfoField field = (UserInfoField) v.getTag();
			MyUserInfoEditActivity.openEditor(activity, field);
		}
	}

}
