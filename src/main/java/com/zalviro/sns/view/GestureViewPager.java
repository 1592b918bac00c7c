/*
 * ViewPager that shares gestures with a parent that also scrolls. Each touch sequence starts by
 * blocking parent interception, and each move decides again by comparing distances from the down
 * point.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在可滚动容器中的ViewPager：横向滑动时不让父视图拦截，纵向滑动交给父视图
 */
public class GestureViewPager extends ViewPager {

	private float downX;
	private float downY;

	public GestureViewPager(Context context) {
		super(context);
	}

	public GestureViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		// Example: moving 10 px across and 30 px down gives false, so the parent may take over;
		// equal distances keep the pager.
		case MotionEvent.ACTION_MOVE:
			// 纵向位移大于横向时把事件还给父视图
			getParent().requestDisallowInterceptTouchEvent(
					Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY));
			break;
		// ACTION_UP, ACTION_CANCEL and multi-touch actions (getAction is not masked) let the
		// parent intercept again.
		default:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
