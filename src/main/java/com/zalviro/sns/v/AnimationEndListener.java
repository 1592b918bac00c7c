/*
 * Runs when the expand/collapse animation ends; if the view is now collapsed, it caps the text at
 * collapsedLines again, and if expanded it leaves the text as it is.
 */
package com.zalviro.sns.v;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 收起动画结束后把文字的最大行数恢复为收起的行数
 */
final class AnimationEndListener extends AnimatorListenerAdapter {
	private final ExpandTextView view;

	AnimationEndListener(ExpandTextView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!view.expanded) {
			view.textView.setMaxLines(view.collapsedLines);
		}
	}
}
