/*
 * Links a banner pager to its dot indicators. setupIndicators stores the dots, resets currentIndex
 * to 0 and installs a PageChangeListener, which reads both fields and the owning PostAdapter's
 * banners.
 */
package com.zalviro.sns.adapter2;

import android.widget.ImageView;

import com.zalviro.sns.fragment.PageIndicatorListener;
import com.zalviro.sns.view.ChildViewPager;

final class IndicatorPageListener implements PageIndicatorListener {
	final PostAdapter owner;
	int currentIndex;
	IndicatorPageListener(PostAdapter adapter){
		this.owner=adapter;
	}
	ImageView[] indicators;
	@Override
	public final void setupIndicators(ChildViewPager pager, ImageView[] indicators_) {
		if (indicators_.length != 0) {
			indicators = null;
		}
		indicators = indicators_;
		currentIndex = 0;
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

}
