/*
 * A tap on HomeFragment's header calls the host's onItemSwap with 1 and -1, but only when a host
 * has been set.
 */
package com.zalviro.sns.fragment;

import android.view.View;

final class TabHeaderClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	TabHeaderClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		if (homeFragment.host != null) {
			homeFragment.host.onItemSwap(1, -1);
		}
	}
}
