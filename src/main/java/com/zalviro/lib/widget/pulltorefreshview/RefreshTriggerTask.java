package com.zalviro.lib.widget.pulltorefreshview;

/**
 * Tells the listener to refresh, once the header has settled.
 */
final class RefreshTriggerTask implements Runnable {
	private final PullToRefreshView view;

	RefreshTriggerTask(PullToRefreshView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.listener != null) {
			view.listener.onRefresh();
		}
	}
}
