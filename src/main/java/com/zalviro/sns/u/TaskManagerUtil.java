/*
 * Checks whether a named activity class is the base or top activity of one of the running tasks
 * reported by the activity manager.
 */
package com.zalviro.sns.u;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

@SuppressWarnings("deprecation")
public class TaskManagerUtil {

	public static boolean isExsit(Context context, String cls) {
		List<ActivityManager.RunningTaskInfo> lists = getTasksInfo(context);
		for (ActivityManager.RunningTaskInfo info : lists) {
			if (info.baseActivity.getClassName().equals(cls)
					|| info.topActivity.getClassName().equals(cls)) {
				return true;
			}
		}
		return false;
	}

	public static List<ActivityManager.RunningTaskInfo> getTasksInfo(Context context) {
		ActivityManager acty = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the three most recent tasks are requested, so isExsit never sees an older one.
		return acty.getRunningTasks(3);
	}

}
