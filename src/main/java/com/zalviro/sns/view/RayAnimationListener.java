/*
 * Animation callback for a RayLayout. It makes the layout visible when the animation starts, and
 * if built with hideOnEnd it posts a RayLayoutRunnable when the animation ends.
 */
package com.zalviro.sns.view;

import android.view.View;
import android.view.animation.Animation;

final class RayAnimationListener implements
		android.view.animation.Animation.AnimationListener {

	public final void onAnimationStart(Animation animation) {
		if (startVisible)
			layout.setVisibility(View.VISIBLE);
	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationEnd(Animation animation) {
		if (hideOnEnd) {
			// A zero-delay post runs the follow-up on a later pass of the layout's message queue,
			// after this callback has returned rather than inside it.
			layout.postDelayed(new RayLayoutRunnable(this), 0L);
		}
	}

	final RayLayout layout;
	final boolean startVisible;
	final boolean hideOnEnd;

	RayAnimationListener(RayLayout raylayout, boolean flag) {
		super();
		this.layout = raylayout;
		this.startVisible = true;
		this.hideOnEnd = flag;
	}
}
