/*
 * On confirm, either finishes the host or, for a CropPicActivity, removes the watermark and all
 * marks, resets the selection and filter, and switches the panels back to the edit layout.
 */
package com.zalviro.sns.a;

import android.app.Activity;
import android.view.View;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

/**
 * 确认放弃：模拟发布时关闭本页；否则去掉水印和标签，回到裁剪
 */
final class ExitDialogCallback extends MaterialDialogCallback {

	private final CropPicActivity activity;
	private final Activity host;

	ExitDialogCallback(Activity activity) {
		this.host = activity;
		// A host that isn't a CropPicActivity gets null here, which sends onConfirm straight to
		// finish.
		this.activity = activity instanceof CropPicActivity ? (CropPicActivity) activity : null;
	}

	@Override
	public void onConfirm() {
		// && binds tighter than ||, so the page finishes when there is no crop activity, or when
		// localImage exists and getIsCome() is 5.
		if (activity == null || activity.localImage != null && 5 == activity.localImage.getIsCome()) {
			host.finish();
			return;
		}
		if (activity.watermarkOverlay != null) {
			activity.drawableOverlay.removeOverlay(activity.watermarkOverlay);
			CropPicActivity.clearWatermarkOverlay(activity);
		}
		CropPicActivity.clearPendingPoint(activity);
		activity.markView.removeAllViews();
		// The mark points held on the application are cleared as well, not only the views.
		activity.appContext.getMarkPoints().clear();
		CropPicActivity.resetSelectedIndex(activity);
		CropPicActivity.resetFilterId(activity);
		activity.resultLayout.setVisibility(View.GONE);
		activity.cropPanel.setVisibility(View.GONE);
		activity.imageFrame.setVisibility(View.GONE);
		// The result, crop and image-frame views are hidden; the edit layout and the top and
		// bottom bars are shown.
		activity.editLayout.setVisibility(View.VISIBLE);
		activity.bottomPanel.setVisibility(View.VISIBLE);
		activity.bottomBar.setVisibility(View.VISIBLE);
		activity.topBar.setVisibility(View.VISIBLE);
	}
}
