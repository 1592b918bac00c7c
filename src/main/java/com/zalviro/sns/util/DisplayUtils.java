package com.zalviro.sns.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 旧版页面的屏幕尺寸、提示和点击间隔工具，具体做法在 UiUtils
 */
public final class DisplayUtils {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return UiUtils.getDisplayMetrics(context);
	}

	public static int dip2px(Context context, float dp) {
		return UiUtils.dpToPx(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return UiUtils.dpToPx(context, dp);
	}

	public static void showToast(Context context, CharSequence text) {
		UiUtils.showToast(context, text);
	}

	public static void showMessage(Context context, CharSequence text) {
		UiUtils.showToast(context, text);
	}

	/** 距上次时间不到 millis 毫秒 */
	public static boolean isWithin(long lastTime, long millis) {
		return UiUtils.isWithinTimeout(lastTime, millis);
	}

	/** 窗口没有指定软键盘状态时由页面自己弹出键盘 */
	public static boolean isKeyboardAllowed(Activity activity) {
		return UiUtils.isSoftInputHidden(activity);
	}

	public static boolean shouldShowSoftInput(Activity activity) {
		return UiUtils.isSoftInputHidden(activity);
	}
}
