package com.zalviro.sns.activity;

import android.view.View;

/**
 * Option button handler; each click calls openOption on the owning activity.
 */
final class CameraToggleListener implements View.OnClickListener {
	final CameraAcitiity activity;
	
	CameraToggleListener(CameraAcitiity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.openOption();
	}
}
