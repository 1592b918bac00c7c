/*
 * Confirming the alert finishes the camera activity and does nothing else.
 */
package com.zalviro.sns.a;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

/**
 * 相机打不开的提示，确定后关闭相机页
 */
final class CameraAlertCallback extends MaterialDialogCallback {

	private final CustomCameraActivity activity;

	CameraAlertCallback(CustomCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
