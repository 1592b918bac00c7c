/*
 * Gathers storage helpers: directory paths under CachePathUtil's root, an installed-package test
 * through the package manager, and saving a bitmap as a JPEG file. Directories are created on
 * demand just before use.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储目录、已安装应用的检查和头像图片的保存
 */
public final class AppInstallChecker {
	/** 拍照图片目录，以 "/" 结尾 */
	public static final String IMAGE_DIR = CachePathUtil.getRootPath() + File.separator + "image" + File.separator;
	/** 裁剪后照片目录，以 "/" 结尾 */
	public static final String photoDirectory = CachePathUtil.getRootPath() + File.separator + "photo" + File.separator;

	public static boolean isInstalled(Context context, String packageName) {
		try {
			// Flags 0 asks only for basic info, and a NameNotFoundException is the signal that the
			// package is absent.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 选相册图片要先能写存储 */
	public static boolean canPickPicture() {
		return isStorageAvailable();
	}

	/** 本地 H5 页面的根目录 */
	public static String getBasePath() {
		return CachePathUtil.getRootPath() + File.separator + "h5";
	}

	/** H5 包解压到的目录 */
	public static String getH5PackagePath() {
		// Creates any missing parent directories too, then returns the absolute path either way.
		File dir = new File(getBasePath());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** 图片加载完成后，存为 IMAGE_DIR 下的头像 face.jpg */
	public static void onBitmapLoaded(Bitmap bitmap) {
		// Always writes to the same name, so each loaded bitmap replaces the previous face.jpg.
		saveFaceImage(bitmap, "face");
	}

	/** 把图片存为 IMAGE_DIR 下的 name.jpg，返回路径；失败时返回 null */
	public static String saveFaceImage(Bitmap bitmap, String name) {
		if (bitmap == null) {
			return null;
		}
		File dir = new File(IMAGE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, name + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 90 of 100, and an existing file with the same name is overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
