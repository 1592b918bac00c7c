/*
 * On confirm, removes the watermark overlay and the pending mark's view when they exist, then
 * clears the pending point, the selected banner and the list highlight.
 */
package com.zalviro.sns.a;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

/**
 * 确认删除水印：去掉图上的水印和它的标签，取消列表里的选中
 */
final class DeleteWatermarkCallback extends MaterialDialogCallback {

	private final CropPicActivity activity;

	DeleteWatermarkCallback(CropPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		if (activity.watermarkOverlay != null) {
			activity.drawableOverlay.removeOverlay(activity.watermarkOverlay);
			CropPicActivity.clearWatermarkOverlay(activity);
		}
		// The mark view is removed only when a pending point with a view exists; the clearing and
		// deselection below run in every case.
		if (activity.pendingPoint != null && activity.pendingPoint.getView() != null) {
			activity.markView.removeMarkView(activity.pendingPoint.getView());
		}
		CropPicActivity.clearPendingPoint(activity);
		activity.selectedBanner = null;
		activity.bannerAdapter.setSelectedIndex(-1);
		activity.bannerAdapter.notifyDataSetChanged();
	}
}
