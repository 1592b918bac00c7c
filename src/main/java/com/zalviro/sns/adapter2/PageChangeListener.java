/*
 * Moves the highlighted indicator dot when the banner pager changes page. Only onPageSelected does
 * any work.
 */
package com.zalviro.sns.adapter2;

import android.support.v4.view.ViewPager;

import com.zalviro.sns.R;

final  class PageChangeListener implements ViewPager.OnPageChangeListener {
	final IndicatorPageListener owner;
	PageChangeListener(IndicatorPageListener adapter){
		this.owner=adapter;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		if (owner.owner.banners.size() == 0)
			return;

		// Positions wrap around the banner count, so with 3 banners, page 7 selects banner 1. An
		// index past the last dot is skipped.
		int real = position % owner.owner.banners.size();

		for (int i = 0; i < owner.indicators.length; i++) {
			if (real < owner.indicators.length) {
				owner.indicators[real].setBackgroundResource(R.drawable.page_now);
				owner.indicators[owner.currentIndex].setBackgroundResource(R.drawable.page);
			}
		}

		// Records the banner index so the next selection can reset this dot.
		owner.currentIndex = real;
	}
}
