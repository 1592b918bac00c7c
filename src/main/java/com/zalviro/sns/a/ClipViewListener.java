/*
 * Once the clip view is ready, it shows the source bitmap, stores that bitmap as the view's tag,
 * lets the activity compute its fit, and then applies the activity's displayMatrix.
 */
package com.zalviro.sns.a;

import com.zalviro.sns.v.ClipView;

/**
 * 裁剪框就位后把原图放进去，短边撑满框
 */
final class ClipViewListener implements ClipView.OnClipReadyListener {

	private final CropPicActivity activity;

	ClipViewListener(CropPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClipReady() {
		activity.clipImage.setImageBitmap(activity.sourceBitmap);
		activity.clipImage.setTag(activity.sourceBitmap);
		activity.fitToClip();
		activity.clipImage.setImageMatrix(activity.displayMatrix);
	}
}
