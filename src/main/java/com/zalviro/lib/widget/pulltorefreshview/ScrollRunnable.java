/*
 * Animates the view's vertical scroll from `from` to `to` over 200 ms by reposting itself about
 * every 16 ms. Each run works out the elapsed fraction, eases it with the decelerate curve and
 * scrolls to that point. stop() cancels any pending post.
 */
package com.zalviro.lib.widget.pulltorefreshview;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Scrolls the view from one scrollY to another over a short time, one step per frame.
 */
final class ScrollRunnable implements Runnable {
	private static final long DURATION = 200L;

	private final PullToRefreshView view;
	private final int from;
	private final int to;
	private final Interpolator interpolator = new DecelerateInterpolator();
	/**
	 * -1 marks "not started", so the clock starts at the first frame rather than at construction.
	 */
	private long startTime = -1;
	private boolean running = true;

	ScrollRunnable(PullToRefreshView view, int from, int to) {
		this.view = view;
		this.from = from;
		this.to = to;
	}

	@Override
	public void run() {
		if (!running) {
			return;
		}
		long now = System.currentTimeMillis();
		if (startTime == -1) {
			startTime = now;
		}
		// Clamped to 1 so that the last frame lands exactly on `to`; for example, 100 ms after the
		// first frame the fraction is 0.5.
		float fraction = Math.min(1F, (now - startTime) / (float) DURATION);
		int y = from + Math.round((to - from) * interpolator.getInterpolation(fraction));
		view.scrollTo(0, y);
		// Reposting ends once the fraction reaches 1.
		if (fraction < 1F) {
			view.postDelayed(this, 16L);
		}
	}

	void stop() {
		running = false;
		view.removeCallbacks(this);
	}
}
