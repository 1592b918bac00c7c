/*
 * Scans camera ids in order and opens, or reports, the first one whose facing matches, using the
 * legacy Camera API.
 */
package com.zalviro.sns.util.camera;

import android.app.Activity;
import android.hardware.Camera;

/**
 * 按朝向打开相机
 */
public class CameraHelper {

	private final Activity activity;

	public CameraHelper(Activity activity) {
		this.activity = activity;
	}

	/** 打开给定朝向 (Camera.CameraInfo.CAMERA_FACING_*) 的第一个相机，没有或打不开时为 null */
	public Camera openCamera(int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == facing) {
				try {
					return Camera.open(id);
				} catch (RuntimeException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}

	public boolean hasCamera(int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == facing) {
				return true;
			}
		}
		return false;
	}
}
