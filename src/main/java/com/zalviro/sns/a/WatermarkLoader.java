/*
 * Applies the watermark image URL of selectedBanner; with no banner selected, run does nothing.
 */
package com.zalviro.sns.a;

/**
 * 在后台线程取选中水印的图并加到图片上
 */
final class WatermarkLoader implements Runnable {

	private final CropPicActivity activity;

	WatermarkLoader(CropPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.selectedBanner != null) {
			CropPicActivity.applyWatermark(activity, activity.selectedBanner.getTagmarkurl());
		}
	}
}
