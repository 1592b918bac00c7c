package com.zalviro.sns.util;

import android.util.Log;

/**
 * 调试日志，tag 为页面名
 */
public final class LogUtils {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
