package com.zalviro.sns.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写应用的 "zalviro" 偏好
 */
public final class PrefUtils {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	/** 没有存过时为 -1 */
	public static int getInt(Context context, String key) {
		return prefs(context).getInt(key, -1);
	}

	public static void remove(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}
}
