/*
 * Thin wrappers forwarding debug and info messages to android.util.Log.
 */
package com.zalviro.sns.u;

import android.util.Log;

public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
