/*
 * Decodes, downscales, center-crops and saves bitmaps. compressImageFile decodes a file, crops it
 * to 600×600 and saves it through saveBitmap as a timestamped JPEG in an album folder under
 * CachePathUtil's root. loadScaledBitmap reads an image Uri twice: first for its size only, then
 * to decode it with a power-of-two sample size. The settings are public static fields shared
 * across callers, and loadScaledBitmap writes sampleSize.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.zalviro.sns.R;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImageUtils {
	
	/**
	 * Empty until the first saveBitmap, which fills it with the app name.
	 */
	public static String albumFolder = "";

	/** 保存本地的最大尺寸 */
	public static int maxWidth = 640;
	/** 保存本地的质量 */
	public static int jpegQuality = 90;
	/** 保存本地的最大尺寸 */
	public static int maxHeight = 640;
	
	/**
	 * Set to 1 at the start of each loadScaledBitmap, then doubled while the picture is over 4000 pixels a side.
	 */
	public static int sampleSize = 1;
	
	/**
	 * Returns null for an empty path or when decoding runs out of memory.
	 */
	public static Bitmap decodeFile(String file_path) {
		Bitmap temp_img = null;

		try {
			if (!TextUtils.isEmpty(file_path))
				temp_img = BitmapFactory.decodeFile(file_path);
		} catch (OutOfMemoryError e) {
			LogUtils.e("内存奔溃了");
		}

		return temp_img;

	}
	
	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			// System.gc runs only when a bitmap was actually recycled.
			System.gc();
		}
	}

	public static String saveBitmap(Context context, Bitmap bmp, int quality,
			Bitmap.CompressFormat format) {
		String sdcardState = Environment.getExternalStorageState();
		String filePath = "";
		// When external storage is removed, filePath stays empty, and a failure to open it returns
		// null.
		if (!Environment.MEDIA_REMOVED.equals(sdcardState)) {
			String storage = CachePathUtil.getRootPath();
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			String date = dateFormat.format(new Date());

			if (albumFolder.equals("")) {
				albumFolder = context.getResources().getString(
						R.string.app_name);
			}
			// The name embeds the time to the second, e.g. ypcrop20000101120000.jpg inside the
			// albumFolder directory.
			filePath = storage + File.separator + albumFolder + File.separator
					+ "ypcrop" + date + ".jpg";
			File file = new File(CachePathUtil.getRootPath()
					+ File.separator + albumFolder);
			// mkdirs creates any missing parent directories of the album folder.
			if (!file.exists()) {
				file.mkdirs();
			}

		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(new File(filePath));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// compress writes the encoded image to the stream; flush and close follow, and their
		// IOException is only printed.
		bmp.compress(format, quality, fos);
		try {
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return filePath;

	}

	/**
	 * 压缩图片文件
	 * 
	 * @param context
	 * @param srcPath
	 * @return
	 */
	public static String compressImageFile(Context context, String srcPath) {
		// extractThumbnail scales and center-crops to exactly 600×600. The source is recycled once
		// cropped, unless extractThumbnail returned it as is, and the result is saved as JPEG at
		// jpegQuality.
		Bitmap bmp = BitmapFactory.decodeFile(srcPath);
		if (bmp == null) {
			return null;
		}
		Bitmap newBmp = ThumbnailUtils.extractThumbnail(bmp, 600, 600);
		if (newBmp != bmp) {
			recycle(bmp);
		}
		String compressedFilePath = null;
		// JPEG at jpegQuality, 90 unless changed; the path or null is returned.
		compressedFilePath = saveBitmap(context, newBmp, jpegQuality,
				Bitmap.CompressFormat.JPEG);

		return compressedFilePath;

	}
	
	/**
	 * Load scaled size bitmap from file to save memory
	 * 
	 * @param imageUri
	 * @param context
	 * @return
	 */
	public static Bitmap loadScaledBitmap(Uri imageUri, Context context) {
		InputStream input = null;
		 Bitmap bitmap = null;
		try {
			input = openUriStream(imageUri, context);

			// 先只读尺寸，再重新打开流按采样解码
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// The first pass reads only outWidth and outHeight and allocates no pixels.
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(input, null, bounds);
			if (input != null) {
				input.close();
			}
			// The stream is reopened because the bounds pass consumed the first one.
			input = openUriStream(imageUri, context);
			int w = bounds.outWidth;
			int h = bounds.outHeight;

			sampleSize = 1;
			// Doubles until both sides fit within 4000, e.g. 10000×6000 gives 2 (5000 still too
			// wide), then 4 (2500×1500).
			while (w / sampleSize > 4000 || h / sampleSize > 4000) {
				sampleSize *= 2;
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;

			bitmap = BitmapFactory.decodeStream(input, null, options);
			if (bitmap != null) {
				int ww = bitmap.getWidth();
				int wh = bitmap.getHeight();
				System.out.println("ww:" + ww);
				System.out.println("wh:" + wh);
				float scaleWidth = 1;
				float scaleHeight = 1;
				// Uses one factor for both axes so the aspect ratio holds with the longer side at
				// 4096, e.g. 5000×3000 scales by 0.8192 to 4096×2457.
				if (ww > 4096 || wh > 4096) {
					//超过4096像素时按比例缩小
	                if (ww>wh) {//以宽为基准
	                	scaleWidth = 4096f / ww;
	                	scaleHeight = scaleWidth;
	                }else{//以高为基准
	                	scaleHeight = 4096f / wh;
	                	scaleWidth = scaleHeight;
	                }
				}
				System.out.println("scaleWidth:" + scaleWidth);
				Matrix matrix = new Matrix();
	            //resize the bitmap
	            matrix.postScale(scaleWidth, scaleHeight);
	            // The scaled copy replaces the decoded bitmap; the decoded one is not recycled
	            // here.
	            bitmap = Bitmap.createBitmap(bitmap, 0, 0, ww, wh, matrix, false);

			}
			return bitmap;

		} catch (IOException e) {
			e.printStackTrace();

		} 
		finally {
			// The finally closes the second stream on both the return and the exception paths.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					// no handle
				} finally {
					System.gc();
				}

			}

		}
		// Reached only after an IOException, before a bitmap was assigned, so this returns null.
		return bitmap;

	}
	
	/**
	 * Open InputStream for different kind of Uri
	 * 
	 * @param imageUri
	 * @param context
	 * @return
	 * @throws IOException
	 */
	private static InputStream openUriStream(Uri imageUri, Context context) throws IOException {
		InputStream stream = null;

		try {
			// File Uris open directly by path; all others go through the ContentResolver.
			if (imageUri.getScheme().equals("file")) {
				stream = new FileInputStream(imageUri.getPath());
			} else {
				stream = context.getContentResolver().openInputStream(imageUri);
			}

		} catch (FileNotFoundException e) {
			// no handle

		}

		// A missing file yields null instead of an exception.
		return stream;

	}
}
