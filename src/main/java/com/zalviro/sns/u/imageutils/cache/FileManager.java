/*
 * Returns the image cache directory from CachePathUtil.getCachePath.
 */
package com.zalviro.sns.u.imageutils.cache;

import com.zalviro.sns.util.CachePathUtil;

/**
 * 图片文件缓存所在的目录
 */
public class FileManager {

	public static String getFilePath() {
		return CachePathUtil.getCachePath();
	}
}
