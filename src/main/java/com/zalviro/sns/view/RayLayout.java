/*
 * Lays out square 48 dp children in a row when expanded, or stacks them all at the left end when
 * collapsed. switchState animates each child relative to its current slot and flips expanded at
 * once. The layout changes only after onAllAnimationsEnd clears the animations, so children do not
 * jump mid-animation.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 光线菜单的子项：展开时从左到右排成一行，收起时叠在左端；switchState 用平移动画在两种状态间切换
 */
public class RayLayout extends ViewGroup {

	private static final int DURATION = 300;

	private boolean expanded;// 是否展开

	private final int childSize;// 子项的宽高

	private final int childGap;// 子项之间的间距

	public RayLayout(Context context) {
		this(context, null);
	}

	public RayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		childSize = (int) (48 * density);
		childGap = (int) (8 * density);
	}

	public boolean isExpanded() {
		return expanded;
	}

	/** 第 index 个子项展开后离左端的距离 */
	private int offsetOf(int index) {
		// Example at density 2 (size 96, gap 16): index 0 sits at 16 and index 1 at 128.
		// offsetOf(count) gives the full width including the trailing gap, for example 352 for
		// three children.
		return childGap + index * (childSize + childGap);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		int spec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(spec, spec);
		}
		setMeasuredDimension(resolveSize(offsetOf(count), widthMeasureSpec), resolveSize(childSize, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			int left = expanded ? offsetOf(i) : 0;
			getChildAt(i).layout(left, 0, left + childSize, childSize);
		}
	}

	/**
	 * 展开或收起：每个子项平移到另一状态的位置，最后一个子项的动画结束后（RayAnimationListener）
	 * 清掉动画并按新状态重新布局
	 */
	public void switchState() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			int distance = offsetOf(i);
			Animation animation = expanded ? new TranslateAnimation(0, -distance, 0, 0)
					: new TranslateAnimation(0, distance, 0, 0);
			animation.setDuration(DURATION);
			// fillAfter holds each child at its end position until onAllAnimationsEnd clears it.
			// With no children no listener runs, so only the flag flips.
			animation.setFillAfter(true);
			animation.setAnimationListener(new RayAnimationListener(this, i == count - 1));
			getChildAt(i).startAnimation(animation);
		}
		expanded = !expanded;
		invalidate();
	}

	/** 动画全部结束：子项回到布局的位置 */
	void onAllAnimationsEnd() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).clearAnimation();
		}
		requestLayout();
	}
}
