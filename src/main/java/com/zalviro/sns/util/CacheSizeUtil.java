package com.zalviro.sns.util;

import java.io.File;

/**
 * 缓存目录的大小（MB）
 */
public final class CacheSizeUtil {

	public static double getFolderSize(File dir) {
		return sizeOf(dir) / (1024.0 * 1024.0);
	}

	private static long sizeOf(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}
}
