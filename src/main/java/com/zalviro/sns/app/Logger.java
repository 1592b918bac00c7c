/*
 * Static logging front end: each method checks its level's flag, then builds the message with
 * String.format from format and args and passes it to android.util.Log at verbose, info or warn
 * level.
 */
package com.zalviro.sns.app;

import android.util.Log;

public final class Logger {
	private static boolean verboseEnabled = false;
	private static boolean debugEnabled = false;
	private static boolean infoEnabled = false;
	private static boolean warnEnabled = false;
	private static boolean errorEnabled = false;

	static {
		// The static initializer switches every level on, and the private flags are not changed
		// anywhere else here, so each shown method always logs.
		verboseEnabled = true;
		debugEnabled = true;
		infoEnabled = true;
		warnEnabled = true;
		errorEnabled = true;
	}

	public static void logVerbose(final String tag, String format,
			Object... args) {
		if (!verboseEnabled) {
			return;
		}
		Log.v(tag, String.format(format, args));
	}

	public static void logInfo(final String tag, String format, Object... args) {
		if (!infoEnabled) {
			return;
		}
		Log.i(tag, String.format(format, args));
	}

	public static void logWarn(final String tag, String format, Object... args) {
		if (!warnEnabled) {
			return;
		}
		Log.w(tag, String.format(format, args));
	}

}
