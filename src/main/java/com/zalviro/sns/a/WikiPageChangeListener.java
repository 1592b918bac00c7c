/*
 * Keeps currentPage on the wiki detail page equal to the pager's selected page.
 */
package com.zalviro.sns.a;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 知识详情页翻页时记下当前页
 */
final class WikiPageChangeListener implements OnPageChangeListener {
	private final ChinaSkinWikiDetailActivity activity;

	WikiPageChangeListener(ChinaSkinWikiDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
	}

	/**
	 * The two scroll callbacks are required by the interface and do nothing.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
