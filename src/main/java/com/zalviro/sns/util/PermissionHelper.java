/*
 * Checks one runtime permission. If it is missing, the system request starts and false is
 * returned, so the caller must wait for the page's result callback before going on.
 */
package com.zalviro.sns.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：已有权限返回 true，否则以请求码 1 申请，结果回到页面的 onRequestPermissionsResult
 */
public class PermissionHelper {

	private final Activity activity;

	public PermissionHelper(Activity activity) {
		this.activity = activity;
	}

	public boolean checkPermission(String permission) {
		if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		ActivityCompat.requestPermissions(activity, new String[] {permission}, 1);
		return false;
	}
}
