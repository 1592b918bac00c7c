/*
 * Follows the animation of a child view added to a container. It sets the grid view's locked flag
 * while the animation runs. At the end it removes the view, clears the pin adapter's pending add,
 * sets hideLast back to true and unlocks the view.
 */
package com.zalviro.sns.view.channel;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class ViewRemoveAnimListener implements Animation.AnimationListener {
	final MulitGridView view;
	final ViewGroup container;
	final View childView;

	ViewRemoveAnimListener(MulitGridView view, ViewGroup container,
			View childView) {
		this.view = view;
		this.container = container;
		this.childView = childView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.view.locked = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// The view is removed on each repeat as well as at the end.
		container.removeView(childView);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Clearing the pending add redraws the pins and shows the last cell that addPin hid.
		this.view.adapter.resetPending();
		container.removeView(childView);
		this.view.adapter.hideLast = true;
		// locked is cleared last, so GridItemClickListener takes taps again only after the adapter
		// state is reset.
		this.view.locked = false;
	}
}
