/*
 * No-op Animation listener whose subclasses override only the callbacks they need; the constructor
 * ignores both arguments.
 */
package com.zalviro.sns.activity;

import android.view.animation.Animation;

/**
 * 视频控制栏动画的监听基类，三个回调默认什么都不做
 */
class ReplyListAnimationBase implements Animation.AnimationListener {

	ReplyListAnimationBase(ReplyListActivity activity, byte flag) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
