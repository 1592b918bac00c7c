/*
 * Rotates sourceBitmap off the main thread by the first degree argument. It then swaps the result
 * in on the main thread and closes loadingDialog whatever the outcome.
 */
package com.zalviro.sns.a;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

/**
 * 把裁剪页的原图转给定角度，转好后重新放进裁剪框
 */
final class RotateTask extends AsyncTask<Float, Void, Bitmap> {

	private final CropPicActivity activity;

	RotateTask(CropPicActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Float... degrees) {
		Bitmap source = activity.sourceBitmap;
		if (source == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees[0]);
		// The new bitmap's bounds fit the turned image, so 90 degrees makes an 800x600 bitmap
		// 600x800; true turns on filtering.
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	@Override
	protected void onPostExecute(Bitmap rotated) {
		// A null result, which comes when there is no source bitmap, only closes the dialog.
		if (rotated != null) {
			activity.sourceBitmap = rotated;
			activity.clipImage.setImageBitmap(rotated);
			activity.clipImage.setTag(rotated);
			// The clip view may not exist yet; the image is refitted only once it does.
			if (activity.clipView != null) {
				activity.fitToClip();
				activity.clipImage.setImageMatrix(activity.displayMatrix);
			}
		}
		activity.loadingDialog.cancel();
	}
}
