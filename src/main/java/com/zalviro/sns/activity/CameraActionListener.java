/*
 * Click listener that triggers CameraAcitiity's static takePhoto for the activity it holds, on any
 * click.
 */
package com.zalviro.sns.activity;

import android.view.View;

final class CameraActionListener implements View.OnClickListener {
	final CameraAcitiity activity;
	
	CameraActionListener(CameraAcitiity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		CameraAcitiity.takePhoto(activity);
	}
}
