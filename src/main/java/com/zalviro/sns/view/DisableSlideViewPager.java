/*
 * A ViewPager whose finger swiping stays off until setSwipeEnabled(true) is called. While swiping
 * is off, both touch callbacks return false, so no drag is intercepted or handled, but pages can
 * still be changed from code.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 重写OnTouchEvent，屏蔽滑动
 */
public class DisableSlideViewPager extends ViewPager {

	/**
	 * Defaults to false, so a freshly inflated pager ignores swipes.
	 */
	private boolean swipeEnabled = false;

	public DisableSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return swipeEnabled ? super.onTouchEvent(event) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
	}

	public final void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}
}
