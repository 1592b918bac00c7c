/*
 * Horizontal bar with a "+" text button on the left and a RayLayout on the right. Touches on the
 * button go to RayMenuTouchListener, and createHintSwitchAnimation builds the button's rotation.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 光线菜单：左边的“+”按钮按下时转动，并展开或收起右边 RayLayout 中的子项
 */
public class RayMenu extends LinearLayout {

	TextView hintView;// 展开/收起按钮

	RayLayout rayLayout;// 子项

	public RayMenu(Context context) {
		this(context, null);
	}

	public RayMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		hintView = new TextView(context);
		hintView.setText("+");
		hintView.setTextSize(28);
		hintView.setGravity(Gravity.CENTER);
		hintView.setOnTouchListener(new RayMenuTouchListener(this));
		// The button is 48 dp square, the same child size RayLayout uses.
		addView(hintView, new LayoutParams(size, size));
		rayLayout = new RayLayout(context);
		addView(rayLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/** 按钮的转动：展开时从 45 度转回 0 度，收起时从 0 度转到 45 度 */
	static Animation createHintSwitchAnimation(boolean expanded) {
		// Rotates about the button's centre over 300 ms, the same length as RayLayout's slide, and
		// fillAfter keeps the final angle after the animation ends.
		Animation animation = new RotateAnimation(expanded ? 45 : 0, expanded ? 0 : 45,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		animation.setFillAfter(true);
		return animation;
	}
}
