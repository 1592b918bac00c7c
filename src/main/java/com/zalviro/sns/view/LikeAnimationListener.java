/*
 * Animation callback that acts only at the end, posting a HideViewRunnable to the animated view so
 * the hiding runs in a later message rather than inside the callback.
 */
package com.zalviro.sns.view;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 双击点赞的爱心动画结束后隐藏爱心
 */
final class LikeAnimationListener implements Animation.AnimationListener {

	final MultipleImageContent content;
	final ImageView view;

	LikeAnimationListener(MultipleImageContent content, ImageView view) {
		this.content = content;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.post(new HideViewRunnable(this));
	}
}
