/*
 * File cache base that maps each URL to a file named by its hash code inside a subclass-chosen
 * directory, created on construction.
 */
package com.zalviro.sns.u.imageutils.cache;

import android.content.Context;

import java.io.File;

/**
 * 以 url 为键的文件缓存：每个 url 对应缓存目录下的一个文件
 */
public abstract class AbstractFileCache {

	private final File cacheDir;

	public AbstractFileCache(Context context) {
		// getCacheDirPath runs from this constructor, before subclass fields are set.
		cacheDir = new File(getCacheDirPath());
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/** 缓存目录的路径 */
	public abstract String getCacheDirPath();

	public File getFile(String url) {
		// "a" maps to file 97; URLs with equal hash codes share a file.
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	public File getCacheDir() {
		return cacheDir;
	}

	public void clear() {
		FileHelper.deleteDirectory(cacheDir);
	}
}
