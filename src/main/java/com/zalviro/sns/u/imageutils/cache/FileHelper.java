package com.zalviro.sns.u.imageutils.cache;

import java.io.File;

/**
 * 缓存目录的大小统计和清理
 */
public class FileHelper {

	/** 目录下所有文件的大小，单位 M */
	public static double getDirSize(File dir) {
		return getSize(dir) / 1024.0 / 1024.0;
	}

	private static long getSize(File file) {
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
				size += getSize(child);
			}
		}
		return size;
	}

	/** 删除目录下的全部文件，目录本身保留 */
	public static void deleteDirectory(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteDirectory(child);
			}
			child.delete();
		}
	}
}
