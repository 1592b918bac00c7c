/*
 * A single tap closes the image viewer with a fade-out transition. A double tap toggles zoom
 * between minScale and twice minScale, tracks the current state in dragging, and then re-centers
 * the image.
 */
package com.zalviro.sns.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zalviro.sns.R;

final class ShowImageGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ShowImageActivity activity;

	ShowImageGestureListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent event) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.activity_alpha_action_out);
		return true;
	}

	@Override
	public final boolean onDoubleTap(final MotionEvent event) {
		if (activity.dragging) {
			// setScale replaces the whole matrix, which drops any pan offset; centerImage then
			// places the image again. For example, a minScale of 0.5 toggles to 1.0.
			activity.imageMatrix.setScale(activity.minScale, activity.minScale);
			activity.dragging = false;
		} else {
			activity.imageMatrix.setScale(activity.minScale * 2,
					activity.minScale * 2);
			activity.dragging = true;
		}

		activity.centerImage();
		return true;
	}
}
