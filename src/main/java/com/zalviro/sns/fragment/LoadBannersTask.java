/*
 * Runnable posted by BannerFragment.loadData one second later; it starts the banner fetch via
 * loadBanners.
 */
package com.zalviro.sns.fragment;

final class LoadBannersTask implements Runnable {
	final BannerFragment owner;
	
	LoadBannersTask(BannerFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.loadBanners();
	}
}
