/*
 * Forwards ViewPager page events to the ColorAnimationView's own listener, when one is set, and
 * drives the view's color animation from the scroll position. Scroll progress is spread over the
 * page range onto 0 to 3000; with 4 pages, position 1 at offset 0.5 gives 1.5 / 3 * 3000 = 1500.
 */
package com.zalviro.sns.view;

import android.support.v4.view.ViewPager;

final class ColorAnimationPageListener implements ViewPager.OnPageChangeListener {
	final ColorAnimationView view;
	private int pageCount;

	private ColorAnimationPageListener(ColorAnimationView view) {
		this.view = view;
	}

	ColorAnimationPageListener(ColorAnimationView view, byte unused) {
		this(view);
	}

	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		if (view.pageListener != null)
			view.pageListener.onPageScrollStateChanged(state);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// A single page gives c = 0, so the animation update is skipped instead of dividing by
		// zero.
		final int c = this.pageCount - 1;
		if (c != 0)
			ColorAnimationView.updateAnimationProgress(view, (int) ((position + positionOffset) / c * 3000));
		if (view.pageListener != null)
			view.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public final void onPageSelected(int position) {
		if (view.pageListener != null) {
			view.pageListener.onPageSelected(position);
		}
		ColorAnimationView.updateSelectedPage(view, position);
	}
}
