/*
 * Turns a tap on a channel tab into a pager move: the tapped view's child index in channelTabs
 * becomes the page index.
 */
package com.zalviro.sns.fragment;

import android.view.View;

final class ChannelTabClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	ChannelTabClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
		
	}

	@Override
	public void onClick(View v) {

		for (int i = 0; i < homeFragment.channelTabs.getChildCount(); i++) {
			View tabView = homeFragment.channelTabs.getChildAt(i);
			// Tabs are matched by identity. Since tab i shows page i, ChannelPageListener then
			// does the highlighting.
			if (tabView == v) {
				homeFragment.viewPager.setCurrentItem(i);
			}
		}
	}
}
