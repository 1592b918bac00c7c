/*
 * Reads the installed package's version once, at construction, and reads the saved device id from
 * preferences on each call.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 当前安装包的版本信息和设备id
 */
public final class DeviceInfo {

	private final Context context;
	private PackageInfo packageInfo;

	public DeviceInfo(Context context) {
		this.context = context;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, an empty PackageInfo is used, so getVersionName gives null and
			// getVersionCode gives 0 rather than throwing.
			packageInfo = new PackageInfo();
		}
	}

	public final String getVersionName() {
		return packageInfo.versionName;
	}

	public final int getVersionCode() {
		return packageInfo.versionCode;
	}

	/**
	 * 启动时生成并保存的设备id
	 */
	public final String getDeviceId() {
		return context.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("device_info_id", "");
	}
}
