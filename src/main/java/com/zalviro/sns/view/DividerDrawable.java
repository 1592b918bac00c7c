/*
 * Draws a WheelView's two horizontal divider lines, at the y values from getDividerYs, with the
 * wheel's paint.
 */
package com.zalviro.sns.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

final class DividerDrawable extends Drawable {
	final WheelView wheel;

	DividerDrawable(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public final void draw(Canvas canvas) {
        // Each line spans the middle two-thirds of the width: for a width of 600 it runs from x
        // 100 to 500.
        canvas.drawLine(wheel.width * 1 / 6, WheelView.getDividerYs(wheel)[0], wheel.width * 5/6,
        		WheelView.getDividerYs(wheel)[0], wheel.paint);
        canvas.drawLine(wheel.width * 1 / 6, WheelView.getDividerYs(wheel)[1], wheel.width * 5/6,
        		WheelView.getDividerYs(wheel)[1], wheel.paint);
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	/**
	 * Alpha and color filter calls have no effect on drawing.
	 */
	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
	}

}
