/*
 * Recursively empties a directory: subfolders are emptied then removed, and the top folder stays;
 * null or non-directories do nothing.
 */
package com.zalviro.sns.u.imageutils.cache;

import java.io.File;

/**
 * 缓存目录的清理
 */
public class FileHelper {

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
