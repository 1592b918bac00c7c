/*
 * Smoothly scrolls HomeFragment's tab strip so the given tab's left edge sits offset pixels from
 * the visible start, reading the tab's position at run time.
 */
package com.zalviro.sns.fragment;

import android.view.View;

final class ScrollToTabRunnable implements Runnable {
	final View tabView;
	final int offset;
	final HomeFragment outer;

	ScrollToTabRunnable(HomeFragment homeFragment, View tabView, int offset) {
		this.outer = homeFragment;
		this.tabView = tabView;
		this.offset = offset;
	}

	@Override
	public void run() {
		int left = tabView.getLeft();
		int scrollX = left - offset;
		outer.tabScroll.smoothScrollTo(scrollX, 0);
	}
}
