/*
 * Reposts itself every 50 ms until scrollY stops changing, then snaps to the nearest row, or
 * records the position and notifies WheelView when already aligned.
 */
package com.zalviro.sns.view;

/**
 * 松手后每 50ms 检查一次滚动位置，停稳后对齐到最近的一行
 */
final class ScrollSettleRunnable implements Runnable {
	final WheelView wheel;
	private int lastY = -1;

	ScrollSettleRunnable(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public final void run() {
		int y = wheel.getScrollY();
		if (y != lastY) {
			lastY = y;
			wheel.postDelayed(this, 50);
			return;
		}
		wheel.scrollBase = y;
		int remainder = y % wheel.itemHeight;
		int base = y / wheel.itemHeight;
		// Example with itemHeight 40: y 130 leaves remainder 10, giving a task with 10 and row 3;
		// y 150 leaves 30, over half, giving -10 and row 4.
		if (remainder == 0) {
			wheel.scrollPosition = base + wheel.itemOffset;
			WheelView.notifyScrollChanged(wheel);
		} else if (remainder > wheel.itemHeight / 2) {
			// 过半则滚到下一行
			wheel.post(new WheelScrollTask(this, remainder - wheel.itemHeight, base + 1));
		} else {
			wheel.post(new WheelScrollTask(this, remainder, base));
		}
	}
}
