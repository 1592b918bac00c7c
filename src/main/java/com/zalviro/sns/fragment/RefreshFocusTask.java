/*
 * Posted by FocusListFragment.loadPage when offline; one second later it ends both the
 * pull-to-refresh and the load-more states.
 */
package com.zalviro.sns.fragment;

final class RefreshFocusTask implements Runnable {
	final FocusListFragment owner;
	
	RefreshFocusTask(FocusListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();
	}
}
