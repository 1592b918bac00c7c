/*
 * Concrete file cache whose directory comes from FileManager.getFilePath.
 */
package com.zalviro.sns.u.imageutils.cache;

import android.content.Context;

/**
 * 图片的文件缓存，放在 FileManager 给出的目录下
 */
public class FileCache extends AbstractFileCache {

	public FileCache(Context context) {
		super(context);
	}

	@Override
	public String getCacheDirPath() {
		return FileManager.getFilePath();
	}
}
