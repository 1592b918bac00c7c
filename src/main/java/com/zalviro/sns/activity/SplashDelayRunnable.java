/*
 * When run, tells the splash activity to stop locating.
 */
package com.zalviro.sns.activity;

final class SplashDelayRunnable implements Runnable {
	final SplashActivity activity;

	SplashDelayRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.stopLocation();
	}
}
