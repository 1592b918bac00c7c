/*
 * Runnable posted by DynamicListFragment.loadPage when offline; it stops the list's loading
 * indicator one second later.
 */
package com.zalviro.sns.fragment;

final class RefreshDynamicTask implements Runnable {
	final DynamicListFragment owner;
	
	RefreshDynamicTask(DynamicListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.listView.stopLoading();
	}
}
