/*
 * On a background thread, writes a bitmap as PNG to the file behind the activity's photoUri,
 * deleting any existing file first. onSaveFinished is called in finally, so the activity is told
 * the save is over even when writing fails. The call runs on this worker thread, not the UI
 * thread.
 */
package com.zalviro.sns.activity;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class CallSysCamSaveBitmapThread extends Thread {
	
	final CallSysCamOrPicActivity activity;
	private Bitmap bitmap;

	public CallSysCamSaveBitmapThread(CallSysCamOrPicActivity activity,
			Bitmap bitmap) {
		super();
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		super.run();
		File file = new File(activity.photoUri.getPath());
		if (file.exists())
			file.delete();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 90 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			activity.onSaveFinished();
		}
	}
}
