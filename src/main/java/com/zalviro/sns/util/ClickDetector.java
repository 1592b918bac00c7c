/*
 * Decides whether a touch sequence was a tap by comparing the up position with the last recorded
 * down position.
 */
package com.zalviro.sns.util;

import android.view.MotionEvent;

public final class ClickDetector {

	/**
	 * Static, so one down point serves all callers, and an UP is judged against whichever DOWN was
	 * recorded last.
	 */
	private static int downX;
	private static int downY;

	public synchronized static boolean isClick(MotionEvent event) {
		boolean isOnclick = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("isOnclickX;" + downX);
			System.out.println("isOnclickY;" + downY);
			// Both axes must move less than 10 pixels: a down at (100.7, 50) is stored as (100,
			// 50), and an up at (109.5, 52) differs by 9.5 and 2, which counts as a click.
			if (Math.abs(event.getX() - downX) < 10
					&& Math.abs(event.getY() - downY) < 10) {
				// pointer did not move noticeably
				isOnclick = true;
			}
			break;
		default:
			break;
		}
		return isOnclick;
	}

}
