/*
 * Resolves image URIs to file paths and reads the EXIF orientation as a rotation angle.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * 图片的路径和拍摄方向
 */
public final class ExifUtils {

	/** file: 地址直接取路径，content: 地址从媒体库查 DATA 列 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			// With no cursor, the URI's own path is returned as a last resort.
			return uri.getPath();
		}
		try {
			if (cursor.moveToFirst()) {
				// The first row's DATA column is the path, and an empty result falls through to
				// null.
				return cursor.getString(0);
			}
		} finally {
			cursor.close();
		}
		return null;
	}

	/** EXIF 记录的旋转角度，0、90、180 或 270 */
	public static int getRotationDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// A missing orientation tag counts as normal, and flipped or transposed values also
			// map to 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
