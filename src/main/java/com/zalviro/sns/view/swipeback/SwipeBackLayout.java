/*
 * FrameLayout that takes over the Activity's decor content and implements swipe-to-close. A
 * gesture counts only if it starts within 20dp of the left edge and moves right by more than the
 * touch slop. From then on the content slides with the finger. Releasing past half the width
 * finishes the Activity with no exit animation; otherwise the content snaps back. downX and
 * dragging are shared between interception and onTouchEvent, covering both the case where a child
 * took the down event and the case where none did.
 */
package com.zalviro.sns.view.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑返回布局：包住Activity的内容，从左边缘向右拖动超过一半宽度时结束Activity。
 */
public class SwipeBackLayout extends FrameLayout {

	private Activity activity;
	private View contentView;
	private boolean swipeEnabled = true;
	private boolean scrollEnable = true;
	private boolean dragging;
	private float downX;
	private final int touchSlop;
	/**
	 * Width of the left-edge start zone: 20dp in pixels.
	 */
	private final int edgeSize;

	public SwipeBackLayout(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * 把Activity的内容移入本布局
	 */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// Moves the decor's first child into this layout, then puts this layout in its place.
		contentView = decor.getChildAt(0);
		decor.removeView(contentView);
		addView(contentView);
		decor.addView(this);
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	public void setScrollEnable(boolean enable) {
		scrollEnable = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Either flag being false turns swiping off entirely.
		if (!swipeEnabled || !scrollEnable || contentView == null) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only gestures that start in the edge strip can turn into a drag; starts further
			// right are left to the children.
			if (downX < edgeSize && ev.getX() - downX > touchSlop) {
				dragging = true;
			}
			break;
		}
		// Returning true takes over the gesture, and the children receive a cancel.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			// Handles the case where no child took ACTION_DOWN: returning true keeps the move
			// events coming here so a drag can still start.
			if (swipeEnabled && scrollEnable && contentView != null && downX < edgeSize) {
				if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
					return true;
				}
				if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() - downX > touchSlop) {
					dragging = true;
				}
			}
			if (!dragging) {
				return super.onTouchEvent(ev);
			}
		}
		// Clamped at 0 so dragging back past the start does not move the content left.
		float dx = Math.max(0, ev.getX() - downX);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			contentView.setTranslationX(dx);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Example: on a 1080px-wide layout, a release beyond 540px closes the Activity.
			if (dx > getWidth() / 2) {
				activity.finish();
				// Zero animations, because the content has already slid off with the finger.
				activity.overridePendingTransition(0, 0);
			} else {
				contentView.setTranslationX(0);
			}
			break;
		}
		return true;
	}
}
