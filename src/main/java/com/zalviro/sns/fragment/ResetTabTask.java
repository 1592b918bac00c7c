/*
 * Posted by SpaceFragment after a page needing login opens the login screen; it moves the pager
 * back to page 1 one second later.
 */
package com.zalviro.sns.fragment;

final class ResetTabTask implements Runnable {
	final SpaceFragment owner;
	
	ResetTabTask(SpaceFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.viewPager.setCurrentItem(1);
	}
}
