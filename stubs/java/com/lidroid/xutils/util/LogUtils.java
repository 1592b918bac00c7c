package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for xUtils 2 LogUtils: writes to android.util.Log with the caller's class as tag.
 */
public final class LogUtils {
	private LogUtils() {
	}

	private static String tag() {
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		String name = trace.length > 4 ? trace[4].getClassName() : "xUtils";
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public static void e(String msg) {
		Log.e(tag(), String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(tag(), String.valueOf(msg));
	}
}
