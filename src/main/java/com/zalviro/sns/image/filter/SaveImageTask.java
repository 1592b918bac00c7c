/*
 * AsyncTask that reads the current frame as a bitmap off the UI thread, writes it as a quality-90
 * JPEG under the public Pictures directory, and delivers the file Uri to the listener on the UI
 * thread.
 */
package com.zalviro.sns.image.filter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把当前画面存到 Pictures/folderName/filePrefix时间.jpg，存好后回调
 */
final class SaveImageTask extends AsyncTask<Void, Void, Uri> {

	private final GPUImageView view;
	private final String folderName;
	private final String filePrefix;
	private final OnImageSavedListener listener;

	SaveImageTask(GPUImageView view, String folderName, String filePrefix, OnImageSavedListener listener) {
		this.view = view;
		this.folderName = folderName;
		this.filePrefix = filePrefix;
		this.listener = listener;
	}

	@Override
	protected Uri doInBackground(Void... params) {
		try {
			Bitmap bitmap = view.readBitmap();
			File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
			// If the directory cannot be made, the FileOutputStream constructor throws and the
			// task yields null.
			dir.mkdirs();
			// The name is the prefix plus the current millisecond count, e.g. "shot_" and 123456
			// give shot_123456.jpg.
			File file = new File(dir, filePrefix + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return Uri.fromFile(file);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Uri uri) {
		// The listener is called even when the Uri is null.
		if (listener != null) {
			listener.onPictureSaved(uri);
		}
	}
}
