/*
 * A timer task that, on each tick, posts an AutoScrollRunnable to the pager's handler.
 */
package com.zalviro.sns.view;

import java.util.TimerTask;

final class AutoScrollTask extends TimerTask {
	final ChildViewPager pager;

	AutoScrollTask(ChildViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final void run() {
		pager.handler.post(new AutoScrollRunnable(this));
	}
}
