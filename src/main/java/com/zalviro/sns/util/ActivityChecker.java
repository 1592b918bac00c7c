/*
 * Checks whether an activity class is among the device's most recent tasks by asking
 * ActivityManager for its running tasks and comparing class names.
 */
package com.zalviro.sns.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

public final class ActivityChecker {
	public static boolean isActivityRunning(Context mContext, String activityName) {
		boolean isRunning = false;
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first three tasks returned are examined, so an activity deeper in the task list
		// reports false.
		List<RunningTaskInfo> list = am.getRunningTasks(3);
		for (Iterator<RunningTaskInfo> iterator=list.iterator(); iterator.hasNext(); ) {
			RunningTaskInfo info = iterator.next();
			// Matches on the fully qualified class name of either the task's base activity or its
			// top activity.
			if (info.baseActivity.getClassName().equals(activityName)
					|| info.topActivity.getClassName().equals(activityName)) {
				isRunning = true;
				return isRunning;
			}
		}
		return isRunning;
	}
}
