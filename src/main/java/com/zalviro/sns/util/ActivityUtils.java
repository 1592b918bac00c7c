package com.zalviro.sns.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 打开页面的简写
 */
public final class ActivityUtils {

	public static void start(Context context, Intent intent) {
		context.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}
}
