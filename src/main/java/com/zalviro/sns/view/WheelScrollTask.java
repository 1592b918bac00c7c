/*
 * Smoothly scrolls the holder's wheel to scrollBase minus offset and sets scrollPosition to base
 * plus itemOffset. It notifies WheelView last, so the notice sees the new position.
 */
package com.zalviro.sns.view;

final class WheelScrollTask implements Runnable {
	final ScrollSettleRunnable holder;
	final int offset;
	final int base;

	WheelScrollTask(ScrollSettleRunnable holder, int offset, int base) {
		this.holder = holder;
		this.offset = offset;
		this.base = base;
	}

	@Override
	public final void run() {
		holder.wheel.smoothScrollTo(0, holder.wheel.scrollBase - offset);
		holder.wheel.scrollPosition = base + holder.wheel.itemOffset;
		WheelView.notifyScrollChanged(holder.wheel);
	}
}
