package com.zalviro.sns.view;

final class AutoScrollRunnable implements Runnable {
	final AutoScrollTask task;

	AutoScrollRunnable(AutoScrollTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Reaching adapter page count minus 5 jumps to item 100000 without animation, even when
		// autoScroll is off.
		if(task.pager.getAdapter() != null && task.pager.getCurrentItem() == task.pager.getAdapter().getCount() - 5){
			task.pager.setCurrentItem(100000, false);
		} else if (task.pager.autoScroll) {
			final int c = task.pager.getCurrentItem() + 1;
			task.pager.setCurrentItem(c, true);
		}
	}
}
