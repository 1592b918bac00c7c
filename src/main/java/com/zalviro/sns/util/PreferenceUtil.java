/*
 * Wraps the default SharedPreferences in static helpers; each method loads the preferences lazily
 * on first use, then reuses them.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceUtil {
	/**
	 * Bound to the Context from the first call, and later Context arguments are ignored once it is
	 * set.
	 */
	private static SharedPreferences prefs;

	public static void putInt2(Context context, String key, int value) {
		if (prefs == null) {
			initPrefs(context);
		}
		// commit writes synchronously on the calling thread, and its boolean result is discarded.
		prefs.edit().putInt(key, value).commit();
	}

	public static void putString2(Context context, String key, String value) {
		if (prefs == null) {
			initPrefs(context);
		}
		prefs.edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key) {
		if (prefs == null) {
			initPrefs(context);
		}
		// A missing key returns "" here and -1 from getInt, so a stored -1 cannot be told apart
		// from an absent key.
		return prefs.getString(key, "");
	}

	public static void putLong2(Context context, String key, long value) {
		if (prefs == null) {
			initPrefs(context);
		}
		prefs.edit().putLong(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		if (prefs == null) {
			initPrefs(context);
		}
		return prefs.getInt(key, -1);
	}

	public static void remove2(Context context, String key) {
		if (prefs == null) {
			initPrefs(context);
		}
		prefs.edit().remove(key).commit();
	}

	private static SharedPreferences initPrefs(Context context) {
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return prefs;
	}
}
