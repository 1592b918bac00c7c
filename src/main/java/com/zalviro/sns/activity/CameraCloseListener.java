/*
 * Click listener that finishes the CameraAcitiity it holds on any click, closing that activity.
 */
package com.zalviro.sns.activity;

import android.view.View;

final class CameraCloseListener implements View.OnClickListener {
	final CameraAcitiity activity;
	
	CameraCloseListener(CameraAcitiity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
