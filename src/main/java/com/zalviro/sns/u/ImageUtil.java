/*
 * Decodes a file with the given sample factor, where 2 halves each side; a null file gives null.
 */
package com.zalviro.sns.u;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 按缩小倍数读取图片文件
 */
public class ImageUtil {

	public static Bitmap getBitMap(File file, int inSampleSize) {
		if (file == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}
}
