/*
 * Builds a CacheConfig, using the directory given to setCacheDir, or, when none was set, the path
 * returned by CachePathUtil.getCachePath().
 */
package com.zalviro.sns.util.io.cache;

import com.zalviro.sns.util.CachePathUtil;

import java.io.File;

/**
 * 生成 CacheConfig；不设目录时用 CachePathUtil.getCachePath()
 */
public final class CacheConfigBuilder {

	private File cacheDir;

	public final CacheConfigBuilder setCacheDir(File cacheDir) {
		this.cacheDir = cacheDir;
		return this;
	}

	public final CacheConfig build() {
		// The fallback path is resolved on each build call, not when the builder is created.
		return new CacheConfig(cacheDir != null ? cacheDir : new File(CachePathUtil.getCachePath()));
	}
}
