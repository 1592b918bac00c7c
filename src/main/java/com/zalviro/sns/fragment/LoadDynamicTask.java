/*
 * Runnable posted by DynamicListFragment.loadData with a one-second delay; it loads the first
 * page.
 */
package com.zalviro.sns.fragment;

final class LoadDynamicTask implements Runnable {
	final DynamicListFragment owner;
	
	LoadDynamicTask(DynamicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.loadPage(1);
	}
}
