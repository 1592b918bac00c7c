/*
 * Builds the app's directories on external storage and creates each one on first use. getCachePath
 * ends with a separator, so callers can append a file name directly.
 */
package com.zalviro.sns.util;

import android.os.Environment;

import java.io.File;

/**
 * 应用在外部存储上的目录：根目录和缓存目录（以 "/" 结尾）
 */
public final class CachePathUtil {
	private static final String ROOT_DIR = "zalviro";

	public static String getRootPath() {
		File root = new File(Environment.getExternalStorageDirectory(), ROOT_DIR);
		if (!root.exists()) {
			root.mkdirs();
		}
		return root.getAbsolutePath();
	}

	public static String getCachePath() {
		File cache = new File(getRootPath(), "cache");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		return cache.getAbsolutePath() + File.separator;
	}
}
