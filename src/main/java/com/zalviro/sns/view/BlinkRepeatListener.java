/*
 * Keeps a tag dot blinking: when a blink animation ends, this object posts itself on
 * tagView.handler 1000 ms later, and run starts tagView.blink(view) again, which repeats the
 * cycle.
 */
package com.zalviro.sns.view;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 标签圆点的闪烁动画结束一秒后再闪一次
 */
final class BlinkRepeatListener implements Animation.AnimationListener, Runnable {

	final TagView tagView;
	final ImageView view;

	BlinkRepeatListener(TagView tagView, ImageView view) {
		this.tagView = tagView;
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
		tagView.handler.postDelayed(this, 1000L);
	}

	@Override
	public void run() {
		tagView.blink(view);
	}
}
