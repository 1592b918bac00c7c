/*
 * Shows uploadThumb while a finger is down on the view and hides it again on release or cancel.
 */
package com.zalviro.sns.a;

import android.view.MotionEvent;
import android.view.View;

/**
 * 模拟发布时按住图片区看原图，松开恢复
 */
final class PressTouchListener implements View.OnTouchListener {

	private final CropPicActivity activity;

	PressTouchListener(CropPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				activity.uploadThumb.setVisibility(View.VISIBLE);
				// Returning true on ACTION_DOWN is what makes the view deliver the later UP or
				// CANCEL here.
				return true;
			case MotionEvent.ACTION_UP:
			// CANCEL also hides it, so the image does not stay shown when a parent takes over the
			// gesture.
			case MotionEvent.ACTION_CANCEL:
				activity.uploadThumb.setVisibility(View.GONE);
				return true;
			default:
				return false;
		}
	}
}
