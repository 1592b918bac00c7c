/*
 * Sends a tap on a watermark to showDeleteWatermarkDialog on the crop page.
 */
package com.zalviro.sns.a;

import com.zalviro.sns.widget.watermark.WatermarkOverlay;

/**
 * 点了图上的水印，问是否删除
 */
final class WatermarkListener implements WatermarkOverlay.OnWatermarkClickListener {

	private final CropPicActivity activity;

	WatermarkListener(CropPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWatermarkClick(WatermarkOverlay overlay) {
		CropPicActivity.showDeleteWatermarkDialog(activity);
	}
}
