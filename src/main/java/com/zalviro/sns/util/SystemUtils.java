/*
 * Reads process and screen facts: the current process name, found by matching this pid among
 * running processes, plus the status bar height and the screen size in pixels.
 */
package com.zalviro.sns.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class SystemUtils {

	/**
	 * 当前进程名，找不到时返回null
	 */
	public static String getProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == Process.myPid()) {
					return info.processName;
				}
			}
		}
		return null;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// The status bar dimension is looked up by name. An id of 0 means it is absent, and the
		// height is then taken as 0.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
