/*
 * Smoothly scrolls the tab strip so the given tab's left edge sits offset pixels from the strip's
 * left edge. For example, a left of 400 with an offset of 100 scrolls to x 300.
 */
package com.zalviro.sns.activity;

import android.view.View;

/**
 * Runnable控制TabStrip自动滚动
 * 
 */
final class SmoothScrollRunnable implements Runnable {

	final MyOrderActivy activity;

	private final int offset;

	private final View view;

	SmoothScrollRunnable(MyOrderActivy myOrderActivy, View view, int offset) {
		activity = myOrderActivy;
		this.view = view;
		this.offset = offset;
	}

	@Override
	public final void run() {
		activity.tabScroll.smoothScrollTo(view.getLeft() - offset, 0);
	}
}
