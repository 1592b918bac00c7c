/*
 * On each animation frame, copies the animated height into the shared LayoutParams and sets them
 * on the text view again. The animator must produce Integer values, or the cast throws
 * ClassCastException.
 */
package com.zalviro.sns.v;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

/**
 * 展开/收起动画的每一帧把当前高度设给文字
 */
final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final ExpandTextView view;
	private final LinearLayout.LayoutParams params;

	HeightUpdateListener(ExpandTextView view, LinearLayout.LayoutParams params) {
		this.view = view;
		this.params = params;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		params.height = (Integer) animation.getAnimatedValue();
		// Setting the params again requests a new layout; changing the field alone would not
		// redraw the height.
		view.textView.setLayoutParams(params);
	}
}
