/*
 * Ends a swipe drag on a fast horizontal fling. A rightward fling beyond maxVelocity ends it
 * unless the float view sits more than a fifth of the list width to the left, and a leftward fling
 * does the same mirrored; for a 1000-pixel list that margin is 200.
 */
package com.zalviro.sns.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DragSortFlingListener extends GestureDetector.SimpleOnGestureListener {
	final DragSortController controller;

	DragSortFlingListener(DragSortController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onFling(MotionEvent ev, MotionEvent e, float velocityX, float velocityY) {
		if (controller.canFloat && controller.isDragging) {
			int threshold = controller.sortListView.getWidth() / 5;
			if (velocityX > controller.maxVelocity) {
				if (controller.floatX > -threshold) {
					controller.sortListView.stopDragWithVelocity(true, velocityX);
				}
			} else if ((velocityX < -controller.maxVelocity) && (controller.floatX < threshold)) {
				controller.sortListView.stopDragWithVelocity(true, velocityX);
			}
			// Any fling during a swipe clears isDragging, whether or not the drag was ended.
			controller.isDragging = false;
		}
		return false;
	}
}
