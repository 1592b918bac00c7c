/*
 * Follows a drag-reorder animation on a DragGrid. It sets the grid's animating flag when the
 * animation starts. When the matching animation ends, it has the PinAdapter move the pin and
 * stores the new position back in the grid.
 */
package com.zalviro.sns.view.channel;

import android.view.animation.Animation;

final class DragAnimationListener implements Animation.AnimationListener {
	final DragGrid grid;

	DragAnimationListener(DragGrid grid) {
		this.grid = grid;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		grid.animating = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Only the animation whose toString equals infoT commits the move; any other
		// leaves animating set.
		if (animation.toString().equalsIgnoreCase(grid.infoT)) {
			((PinAdapter) grid.getAdapter()).movePin(grid.originPosition,
					grid.targetPosition);
			// The origin and drag positions both follow the target, so the next step of the drag
			// starts from the new place.
			grid.originPosition = grid.targetPosition;
			grid.dragPosition = grid.targetPosition;
			grid.animating = false;
		}
	}

}
