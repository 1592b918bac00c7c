/*
 * Opens a profile preview when a picture is clicked. The view's tag, as text, is parsed as an int
 * and passed to MyProfileActivity.newIntent.
 */
package com.zalviro.sns.view;

import android.view.View;

import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.util.ActivityIntents;

final class PictureClickListener implements View.OnClickListener {
	PictureClickListener(AddPictureView addPictureView) {
		this.view = addPictureView;
	}

	public void onClick(View v) {

		// A tag that isn't a decimal integer throws NumberFormatException.
		int p = Integer.parseInt(v.getTag().toString());

		ActivityIntents.startPreview(view.context, MyProfileActivity.newIntent(view.context, p));

	}

	final AddPictureView view;
}
