package com.zalviro.sns.view;

final class AutoScrollRunnable implements Runnable {
	final AutoScrollTask task;

	AutoScrollRunnable(AutoScrollTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Reaching child count minus 5 jumps to item 100000 without animation, even when
		// autoScroll is off.
		if(task.pager.getCurrentItem() == task.pager.getChildCount() - 5){
			task.pager.setCurrentItem(100000, false);
		} else if (task.pager.autoScroll) {
			final int c = task.pager.getCurrentItem() + 1;
			task.pager.setCurrentItem(c, true);
		}
	}
}
