/*
 * Ends the tag panel's animation and returns the panel to a 150 dp top margin by reusing the
 * activity's shared layout params.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.util.UiUtils;

final class LayoutResetRunnable implements Runnable {

	final AnimationEndListener holder;

	LayoutResetRunnable(AnimationEndListener holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.activity.tagPanel.clearAnimation();
		holder.activity.markViewParams.setMargins(0, UiUtils.dpToPx(holder.activity, 150), 0, 0);
		holder.activity.tagPanel.setLayoutParams(holder.activity.markViewParams);
	}
}
