package com.zalviro.sns.util;

import android.os.Environment;

/**
 * 设备相关的判断
 */
public final class DeviceUtils {

	/** 外部存储已挂载且可写 */
	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
