/*
 * Passes the selected page index to the pager and to MyOrderActivy.selectTab. Scroll events and
 * scroll state changes are ignored.
 */
package com.zalviro.sns.activity;

import android.support.v4.view.ViewPager;

/**
 * 页面切换时同步选中的标签
 * 
 */
final class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

	final MyOrderActivy activity;

	OrderPageChangeListener(MyOrderActivy myOrderActivy) {
		activity = myOrderActivy;
	}

	@Override
	public final void onPageScrollStateChanged(int i) {
	}

	@Override
	public final void onPageScrolled(int i, float v, int i1) {
	}

	@Override
	public final void onPageSelected(int nowIndex) {
		activity.viewPager.setCurrentItem(nowIndex);
		MyOrderActivy.selectTab(activity, nowIndex);
	}

}
