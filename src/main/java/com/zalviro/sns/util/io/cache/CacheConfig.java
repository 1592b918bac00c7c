/*
 * Holds the disk cache directory, fixed once set; the package-private constructor is reached
 * through CacheConfigBuilder.build.
 */
package com.zalviro.sns.util.io.cache;

import java.io.File;

/**
 * 磁盘缓存的设置：缓存目录
 */
public final class CacheConfig {

	private final File cacheDir;

	CacheConfig(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public final File getCacheDir() {
		return cacheDir;
	}
}
