package com.zalviro.lib.widget.pulltorefreshview;

/**
 * Starts a refresh from code: shows the header and triggers the listener.
 */
final class RefreshStartTask implements Runnable {
	private final PullToRefreshView view;

	RefreshStartTask(PullToRefreshView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.scrollTo(0, -view.headerHeight);
		view.triggerRefresh();
	}
}
