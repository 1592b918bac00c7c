package com.zalviro.sns.a;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 预览尺寸从大到小
 */
final class PreviewSizeComparator implements Comparator<Camera.Size> {

	private final CustomCameraActivity activity;

	PreviewSizeComparator(CustomCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Camera.Size a, Camera.Size b) {
		return Integer.compare(b.width * b.height, a.width * a.height);
	}
}
