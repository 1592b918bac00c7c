/*
 * Sends both an adapter change and an invalidation to GuiderViewPager.dataSetChanged, so the pager
 * handles the two alike; the byte constructor argument is ignored.
 */
package com.zalviro.sns.view;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver {
	
	private PagerDataObserver(GuiderViewPager guider) {
		pager = guider;
	}

	public final void onChanged() {
		pager.dataSetChanged();
	}

	public final void onInvalidated() {
		pager.dataSetChanged();
	}

	final GuiderViewPager pager;

	PagerDataObserver(GuiderViewPager viewPager, byte byte0) {
		this(viewPager);
	}
}
