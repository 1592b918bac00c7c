/*
 * A view whose background color follows ViewPager paging, with a page-change listener created in
 * setViewPager. A lazily built ValueAnimator over three colors is never played;
 * updateAnimationProgress seeks it to a play time, and each update sets the background.
 * updateSelectedPage disables the selected dot in the indicator layout. Pager events can be passed
 * on to pageListener.
 */
package com.zalviro.sns.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 背景色随ViewPager滑动渐变的视图；同时更新页面指示器
 */
public class ColorAnimationView extends View {

	/** 动画总时长，与页面滑动进度(0..3000)对应 */
	private static final int DURATION = 3000;
	/**
	 * Spread across the 3000 ms timeline and blended by ArgbEvaluator; time 0 gives the first
	 * color and the midpoint the second.
	 */
	private static final int[] COLORS = { 0xFF1BA0E1, 0xFFF06292, 0xFFFFB74D };

	ViewPager.OnPageChangeListener pageListener;
	private ValueAnimator animator;
	private LinearLayout indicatorLayout;

	public ColorAnimationView(Context context) {
		this(context, null);
	}

	public ColorAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(COLORS[0]);
	}

	/**
	 * 绑定ViewPager，count为页数
	 */
	public final void setViewPager(ViewPager pager, int count) {
		ColorAnimationPageListener listener = new ColorAnimationPageListener(this, (byte) 0);
		listener.setPageCount(count);
		// setOnPageChangeListener replaces any listener already set on the pager.
		pager.setOnPageChangeListener(listener);
	}

	public final void setIndicatorLayout(LinearLayout layout) {
		this.indicatorLayout = layout;
	}

	/**
	 * 页面滑动事件在本视图处理后再转给 listener
	 */
	public final void setmChangeListener(ViewPager.OnPageChangeListener listener) {
		// Kept package-visible so the page listener can pass events on after handling them.
		this.pageListener = listener;
	}

	/**
	 * Built once, on the first seek; it is only positioned, never started.
	 */
	private void ensureAnimator() {
		if (animator == null) {
			animator = ValueAnimator.ofInt(COLORS);
			animator.setEvaluator(new ArgbEvaluator());
			animator.setDuration(DURATION);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator a) {
					setBackgroundColor((Integer) a.getAnimatedValue());
				}
			});
		}
	}

	static void updateAnimationProgress(ColorAnimationView view, int playTime) {
		view.ensureAnimator();
		// Clamped to 0..2999: 4500 gives 2999, near the last color, and -10 gives 0, the first
		// color.
		view.animator.setCurrentPlayTime(Math.max(0, Math.min(DURATION - 1, playTime)));
	}

	/**
	 * 选中页的指示点为未启用状态(与页面初始化时一致)
	 */
	static void updateSelectedPage(ColorAnimationView view, int position) {
		// Without an indicator layout, nothing changes.
		if (view.indicatorLayout == null)
			return;
		for (int i = 0; i < view.indicatorLayout.getChildCount(); i++) {
			// The selected dot is disabled and the others enabled; for example, position 1 of 3
			// leaves dots 0 and 2 enabled.
			view.indicatorLayout.getChildAt(i).setEnabled(i != position);
		}
	}
}
