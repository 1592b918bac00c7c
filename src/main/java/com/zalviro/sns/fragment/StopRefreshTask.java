/*
 * Posted by BannerFragment.loadBanners when offline; after one second it stops the list's loading
 * indicator.
 */
package com.zalviro.sns.fragment;

final class StopRefreshTask implements Runnable {
	final BannerFragment owner;
	
	StopRefreshTask(BannerFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.listView.stopLoading();
	}
}
