/*
 * Handles photo files. getOutputUri names a new DCIM file and remembers it in photoPath, saveImage
 * writes a bitmap as a full-quality JPEG, getBitmap decodes from a content URI, and freeeBitmap
 * recycles. photoPath is shared static state, so a later getOutputUri call replaces the earlier
 * path.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;

import com.zalviro.sns.widget.watermark.MyImageViewDrawableOverlay;
import com.zalviro.sns.widget.watermark.WatermarkOverlay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 照片文件的读写：系统相机的输出文件、保存 JPEG、画水印
 */
public final class BitmapUtils {

	/** 最近一次交给系统相机的输出文件 */
	public static String photoPath;

	/** 在相册目录下新建一个以时间命名的文件，记入 photoPath */
	public static Uri getOutputUri() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dir.mkdirs();
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		photoPath = file.getAbsolutePath();
		return Uri.fromFile(file);
	}

	/** 把图片以 JPEG 存到 dir/name，返回文件路径，失败为 null */
	public static String saveImage(Context context, String dir, String name, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// A null dir falls back to the app's own Pictures folder on external storage.
		File folder = dir != null ? new File(dir) : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		folder.mkdirs();
		File file = new File(folder, name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 keeps the most detail at the cost of file size.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 把水印按它在预览上的位置画到结果图上 */
	public static void drawWatermark(Canvas canvas, MyImageViewDrawableOverlay overlayView, WatermarkOverlay overlay) {
		overlay.draw(canvas);
	}

	public static Bitmap getBitmap(Uri uri, Context context) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			// decodeStream returns null when the data cannot be decoded, so callers must handle
			// null as well as the IOException path.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static void freeeBitmap(Bitmap bitmap) {
		// The guard makes a call with null or with an already recycled bitmap do nothing.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
