/*
 * On confirm, builds a new UploadTask with the activity as its callback and the saved upload bean,
 * then uploads the cropped bitmap, or the source bitmap when there is no crop.
 */
package com.zalviro.sns.a;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;
import com.zalviro.sns.util.UploadTask;

/**
 * 上传失败的重发：用同一上传授权再传一次裁好的图
 */
final class LayoutListener extends MaterialDialogCallback {

	private final CropPicActivity activity;

	LayoutListener(CropPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.uploadTask = new UploadTask(activity);
		activity.uploadTask.setCallback(activity);
		activity.uploadTask.setBean(activity.uploadBean);
		activity.uploadTask.execute(activity.cropBitmap != null ? activity.cropBitmap : activity.sourceBitmap);
	}
}
