/*
 * Orders camera sizes by pixel area, largest first.
 */
package com.zalviro.sns.a;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 照片或预览尺寸从大到小
 */
final class PictureSizeComparator implements Comparator<Camera.Size> {

	private final CustomCameraActivity activity;

	PictureSizeComparator(CustomCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Camera.Size a, Camera.Size b) {
		// Putting b before a makes the order descending: 1920x1080 (2073600) sorts ahead of
		// 1280x720 (921600).
		return Integer.compare(b.width * b.height, a.width * a.height);
	}
}
