/*
 * Helpers for external storage: a mount check, saving a bitmap as JPEG into a fixed images folder,
 * and recursive deletion.
 */
package com.zalviro.sns.u;

import android.graphics.Bitmap;
import android.os.Environment;

import com.zalviro.sns.util.CachePathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 外部存储上的图片目录、SD 卡检查、保存和删除
 */
public class FileUtil {

	/** 拍照和保存图片的目录，以 "/" 结尾 */
	public static final String PATH = CachePathUtil.getRootPath() + File.separator + "images" + File.separator;

	public static boolean isExistSDCard() {
		// Only MEDIA_MOUNTED counts, so read-only media gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 存成 PATH 下的 name.jpg，返回文件路径；失败返回 null
	 */
	public static String saveBitmap(Bitmap bitmap, String name) {
		File dir = new File(PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// An existing file with the same name is overwritten.
		File file = new File(dir, name + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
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

	/**
	 * 删除文件或整个目录
	 */
	public static void deleteFold(File file) {
		// Null or missing paths are ignored.
		if (file == null || !file.exists()) {
			return;
		}
		// Children are removed first because File.delete fails on a non-empty directory.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFold(child);
				}
			}
		}
		file.delete();
	}
}
