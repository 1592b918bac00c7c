/*
 * Ties orientation sensing to the camera. start enables the sensor and opens a camera only if none
 * is held. stop disables the sensor and releases the camera. switchCamera reopens with the other
 * facing.
 */
package com.zalviro.sns.a;

import android.hardware.Camera;
import android.view.OrientationEventListener;

/**
 * 自定义相机的相机生命周期：start 时按当前朝向打开相机并开始预览，stop 时释放，
 * switchCamera 换前后摄像头；同时记下设备的旋转角度
 */
final class OrientationListener extends OrientationEventListener {

	private final CustomCameraActivity activity;
	int orientation;

	OrientationListener(CustomCameraActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// ORIENTATION_UNKNOWN arrives when the device lies flat; skipping it keeps the last real
		// angle, which is 0 to 359.
		if (orientation != ORIENTATION_UNKNOWN) {
			this.orientation = orientation;
		}
	}

	void start() {
		enable();
		if (activity.camera == null) {
			openCamera();
		}
	}

	void stop() {
		disable();
		releaseCamera();
	}

	/** 另一朝向有相机时才切换 */
	void switchCamera() {
		int facing = activity.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
				? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
		// With no camera on the other side, the open camera is left as it is.
		if (!activity.cameraHelper.hasCamera(facing)) {
			return;
		}
		releaseCamera();
		activity.cameraFacing = facing;
		CustomCameraActivity.clearPictureSize(activity);
		CustomCameraActivity.clearPreviewSize(activity);
		openCamera();
	}

	private void openCamera() {
		activity.camera = activity.cameraHelper.openCamera(activity.cameraFacing);
		// On null the alert shows and camera stays null, so a later start tries again.
		if (activity.camera == null) {
			CustomCameraActivity.showCameraAlertDialog(activity);
		} else {
			CustomCameraActivity.setupCamera(activity);
		}
	}

	private void releaseCamera() {
		if (activity.camera != null) {
			// Preview stops before release, and setting camera to null lets start open it again.
			activity.camera.stopPreview();
			activity.camera.release();
			activity.camera = null;
		}
	}
}
