/*
 * A banner ViewPager that pages on a timer while it is attached to a window, starting on attach
 * and stopping on detach. While a finger is down it clears autoScroll and stops the parent list
 * from taking the touch; on up or cancel it restores both.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Timer;

/**
 * 列表中的广告轮播ViewPager：自动翻页，手指按住时暂停，并阻止父列表拦截横向滑动
 */
public class ChildViewPager extends ViewPager {

	/** 翻页间隔(毫秒) */
	private static final long SCROLL_PERIOD = 4000L;

	/**
	 * Created on the constructing thread's looper and visible within the package.
	 */
	final Handler handler = new Handler();
	/**
	 * False while a finger is on the pager and true again after up or cancel.
	 */
	boolean autoScroll = true;
	private Timer timer;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

	public final void startAutoScroll() {
		// Cancelling first means repeated calls never leave two timers running.
		stopAutoScroll();
		// A daemon timer thread: the first tick comes after 4000 ms and then one every 4000 ms.
		timer = new Timer(true);
		timer.schedule(new AutoScrollTask(this), SCROLL_PERIOD, SCROLL_PERIOD);
	}

	public final void stopAutoScroll() {
		if (timer != null) {
			timer.cancel();
			// A cancelled Timer cannot be reused, so the reference is dropped.
			timer = null;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// 按住时停止轮播，并让父视图不拦截滑动
			autoScroll = false;
			// Without this, a vertical parent list could take a slightly diagonal drag away from
			// the pager.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			autoScroll = true;
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
