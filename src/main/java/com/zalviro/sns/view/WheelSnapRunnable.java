/*
 * Smoothly scrolls the wheel to y = position * itemHeight; position 3 with height 40 gives 120.
 */
package com.zalviro.sns.view;

final class WheelSnapRunnable implements Runnable {
	final WheelView wheel;
	final int position;

	WheelSnapRunnable(WheelView view, int position) {
		this.wheel = view;
		this.position = position;
	}

	@Override
	public final void run() {
		wheel.smoothScrollTo(0, position * wheel.itemHeight);
	}
}
