/*
 * Keeps HomeFragment in step when the pager changes page. It records the new position, scrolls and
 * highlights the matching tab, and stores that channel's cid as the selected one.
 */
package com.zalviro.sns.fragment;

import android.support.v4.view.ViewPager;

final class ChannelPageListener implements ViewPager.OnPageChangeListener {
	
	final HomeFragment homeFragment;

	public ChannelPageListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		homeFragment.currentPage = position;
			homeFragment.viewPager.setCurrentItem(position);
			homeFragment.scrollToTab(position);
			// The position indexes channels directly, which works because rebuildTabs builds tab i
			// and page i from channel i.
			homeFragment.setSelectedCid(homeFragment.channels.get(position).getCid());
	}
	
}
