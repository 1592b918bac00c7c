/*
 * Measures and empties a cache directory by walking its tree recursively. getFolderSize sums file
 * lengths and converts the total to megabytes; clear deletes each child depth-first but keeps the
 * directory itself.
 */
package com.zalviro.sns.util.io.cache;

import java.io.File;

/**
 * 缓存目录的大小（MB）和清空
 */
public final class CacheSizeUtil {

	public static double getFolderSize(File dir) {
		// Divides by 1024*1024 bytes per MB, so 5,242,880 bytes gives 5.0.
		return sizeOf(dir) / (1024.0 * 1024.0);
	}

	/** 删除缓存目录下的所有文件，目录本身保留 */
	public static void clear(CacheConfig config) {
		File[] children = config.getCacheDir().listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
	}

	/**
	 * Children go first because File.delete fails on a non-empty directory; a failed delete is
	 * ignored.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private static long sizeOf(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null for an unreadable directory, which then counts as 0 bytes.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}
}
