package com.zalviro.lib.widget.pulltorefreshview;

/**
 * Runs after the "done" header has been shown: resets the header and lets touches be taken again.
 */
final class RefreshCompleteTask implements Runnable {
	private final PullToRefreshView view;

	RefreshCompleteTask(PullToRefreshView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.headerLayout != null) {
			view.headerLayout.setState(PullState.NONE);
		}
		view.interceptEnabled = true;
	}
}
