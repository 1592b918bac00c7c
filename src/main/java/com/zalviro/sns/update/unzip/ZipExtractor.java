/*
 * Unpacks a zip stream into a destination directory, recreating directory entries and copying each
 * file entry's bytes. Entries whose resolved path would land outside the destination are skipped.
 * After the last entry, the listener, if set, receives the code and H5Model given through the
 * setters; code defaults to 1 and the model to null. Any exception is printed and ends extraction
 * without calling the listener.
 */
package com.zalviro.sns.update.unzip;

import android.util.Log;

import com.zalviro.sns.activity.bean.AppSettingBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip 包到指定目录
 */
public final class ZipExtractor {

	private ExtractListener listener;
	private AppSettingBean.H5Model h5Model;
	private int code = 1;

	public final void setH5Model(AppSettingBean.H5Model h5Model) {
		this.h5Model = h5Model;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setListener(ExtractListener listener) {
		this.listener = listener;
	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved first. The appended
	 * separator keeps "/data/app" from matching "/data/app2/x".
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}

	public final void extract(InputStream in, String destPath) {
		String entryName;
		try (ZipInputStream zipIn = new ZipInputStream(in)) {
			ZipEntry zipEntry;
			File file;
			File baseDir = new File(destPath + File.separator);
			while ((zipEntry = zipIn.getNextEntry()) != null) {
				entryName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					// Zip directory names end in a slash, for example "img/" becomes "img".
					entryName = entryName.substring(0, entryName.length() - 1);
					file = new File(destPath + File.separator + entryName);
					if (!isInside(baseDir, file)) {
						continue;
					}
					file.mkdirs();
				} else {
					file = new File(destPath + File.separator + entryName);
					if (!isInside(baseDir, file)) {
						continue;
					}
					Log.e("info", "开始解压" + entryName + " --> "
							+ destPath + "/" + entryName);
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					if (!file.exists()){
						file.createNewFile();
					}
					try (FileOutputStream outStream = new FileOutputStream(file)) {
						byte[] buffer = new byte[1024];
						int len;
						// zipIn.read returns -1 at the end of the current entry, not of the
						// archive, so each file receives only its own bytes.
						while ((len = zipIn.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
							outStream.flush();
						}
					}
				}
			}
			zipIn.close();
			if (listener != null) {
				listener.onExtracted(code, h5Model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
