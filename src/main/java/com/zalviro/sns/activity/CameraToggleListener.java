package com.zalviro.sns.activity;

import android.view.View;

/**
 * Album button handler; each click opens the album picker of the owning activity.
 */
final class CameraToggleListener implements View.OnClickListener {
	final CameraAcitiity activity;
	
	CameraToggleListener(CameraAcitiity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		CameraAcitiity.selectFromAlbum(activity);
	}
}
