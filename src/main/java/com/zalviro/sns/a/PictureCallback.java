/*
 * Writes the raw JPEG bytes from the camera into the app's external pictures folder and passes the
 * file path to the crop page.
 */
package com.zalviro.sns.a;

import android.hardware.Camera;
import android.os.Environment;

import com.zalviro.sns.util.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍好的 JPEG 存成文件，然后去裁剪页
 */
final class PictureCallback implements Camera.PictureCallback {

	private final CustomCameraActivity activity;

	PictureCallback(CustomCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		// Naming by the millisecond clock keeps shots from overwriting one another unless two land
		// in the same millisecond.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
			// On a failed write, message 0 goes to the handler, a toast appears and the crop page
			// is not opened; try-with-resources closes the stream either way.
			activity.handler.sendEmptyMessage(0);
			UiUtils.showToast(activity, "拍照失败  ");
			return;
		}
		activity.imagePath = file.getAbsolutePath();
		CustomCameraActivity.startCropPage(activity);
	}
}
