/*
 * Decodes an image file downsampled by a factor derived from its dimensions, after a bounds-only
 * first pass.
 */
package com.zalviro.sns.u;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 读图时按 800x480 缩小采样，避免大图占满内存
 */
public class ImageCompress {

	public static Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int w = options.outWidth, h = options.outHeight;
		int sample = 1;
		// 长边按 800、短边按 480 取较大的缩小倍数
		if (w > h && w > 480) {
			// Landscape divides width by 480, others divide height by 800: 1920x1080 gives 4,
			// 1080x1920 gives 2.
			sample = w / 480;
		} else if (w <= h && h > 800) {
			sample = h / 800;
		}
		options.inJustDecodeBounds = false;
		// Small images keep factor 1; BitmapFactory rounds other factors down to a power of two.
		options.inSampleSize = Math.max(1, sample);
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeFile(srcPath, options);
	}
}
