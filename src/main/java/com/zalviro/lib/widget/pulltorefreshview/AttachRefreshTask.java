package com.zalviro.lib.widget.pulltorefreshview;

/**
 * Starts the refresh that was asked for before the view was attached.
 */
final class AttachRefreshTask implements Runnable {
	private final PullToRefreshView view;

	AttachRefreshTask(PullToRefreshView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.refresh();
	}
}
