/*
 * Gates logcat output by a level bitmask and by ApiConfig.useTestServer, then formats the message
 * and writes it through Log.println.
 */
package com.zalviro.sns.util;

import android.util.Log;

import com.zalviro.sns.config.ApiConfig;

public final class AppLog {

	/**
	 * Each level owns one bit, and FLAG_ALL is 0x3F, the union of the six level bits 0x01 through
	 * 0x20.
	 */
	public static int FLAG_NONE = 0x00;
	public static int FLAG_ALL = 0x3F;
	public static int FLAG_VERBOSE = 0x01;
	public static int FLAG_DEBUG = 0x02;
	public static int FLAG_INFO = 0x04;
	public static int FLAG_WARN = 0x08;
	public static int FLAG_ERROR = 0x10;
	public static int FLAG_ASSERT = 0x20;

	private static int enabledFlags = FLAG_ALL;

	public static void debug(String tag, String message, Object... objects) {
		// Debug, info and error output is dropped whenever ApiConfig.useTestServer is true, even
		// with the level's flag set; assertion checks only its flag.
		if ((enabledFlags & FLAG_DEBUG) > 0 && !ApiConfig.useTestServer) {
			print(Log.DEBUG, tag, message, objects);
		}
	}

	public static void info(String tag, String message, Object... objects) {
		if ((enabledFlags & FLAG_INFO) > 0 && !ApiConfig.useTestServer) {
			print(Log.INFO, tag, message, objects);
		}
	}

	public static void error(String tag, String message, Object... objects) {
		if ((enabledFlags & FLAG_ERROR) > 0 && !ApiConfig.useTestServer) {
			print(Log.ERROR, tag, message, objects);
		}
	}

	public static void assertion(String tag, String message, Object... objects) {
		if ((enabledFlags & FLAG_ASSERT) > 0) {
			print(Log.ASSERT, tag, message, objects);
		}
	}

	private static void print(int level, String tag, String message,
			Object... objects) {
		// String.format runs only when arguments are given, so a message such as "100%" with no
		// arguments is logged as written instead of failing as a bad format.
		String output = message;
		if (objects.length > 0) {
			output = String.format(message, objects);
		}
		Log.println(level, tag, output);
	}

}
