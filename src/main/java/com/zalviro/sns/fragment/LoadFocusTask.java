/*
 * Runnable posted by FocusListFragment.loadData after one second; it loads the first page.
 */
package com.zalviro.sns.fragment;

final class LoadFocusTask implements Runnable {
	final FocusListFragment owner;
	
	LoadFocusTask(FocusListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.loadPage(1);
	}
}
