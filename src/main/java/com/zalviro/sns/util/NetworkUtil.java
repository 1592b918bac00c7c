/*
 * Reads connectivity state from ConnectivityManager, and appends an "h" suffix to a picture string
 * based on a stored quality setting and Wi-Fi state.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalviro.sns.app.YnApplication;

public final class NetworkUtil {
	private static NetworkInfo getNetworkInfo(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// type 0 selects the currently active network
		if (type == 0) {
			return cm.getActiveNetworkInfo();
		}
		return cm.getNetworkInfo(type);
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getNetworkInfo(context, 0);
		// A null NetworkInfo, as when there is no network, counts as not connected.
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getNetworkInfo(context, ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	public static String appendQualitySuffix(YnApplication app, String pic) {
		SharedPreferences preferences = app.getSharedPreferences("zalviro",
				Context.MODE_PRIVATE);
		int quality = preferences.getInt("picquality", -1);
		// For "picquality" in prefs file "zalviro", 0 leaves pic unchanged and 1 always appends
		// "h"; unset (-1) or any other value appends "h" only on Wi-Fi, so an unset value on
		// mobile data returns pic as given.
		if (-1 == quality || quality != 0) {
			if (-1 != quality && 1 == quality) {
                pic = pic+"h";
			} else if (isWifiConnected(app)) {
                pic = pic+"h";
			}
		}
		return pic;
	}
}
