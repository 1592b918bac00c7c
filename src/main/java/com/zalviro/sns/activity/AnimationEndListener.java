/*
 * Reacts only to the end of an animation on AddLabelActivity: it posts a LayoutResetRunnable to
 * the activity's tagPanel, so the reset runs on a later pass of the UI message queue rather than
 * inside the end callback. The start and repeat callbacks do nothing.
 */
package com.zalviro.sns.activity;

import android.view.animation.Animation;

/**
 * 标签面板弹出动画结束后，在下一帧复位面板的位置
 */
final class AnimationEndListener implements Animation.AnimationListener {

	final AddLabelActivity activity;

	AnimationEndListener(AddLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The runnable is handed this listener, through which it can reach the activity and its
		// panel.
		activity.tagPanel.post(new LayoutResetRunnable(this));
	}
}
