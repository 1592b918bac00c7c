/*
 * On confirm, opens the banner list page for a result with request code 111 and passes the current
 * selection.
 */
package com.zalviro.sns.a;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

/**
 * 还没加水印：确定后打开全部水印页去选
 */
final class EmptyWatermarkCallback extends MaterialDialogCallback {

	private final CropPicActivity activity;

	EmptyWatermarkCallback(CropPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.startActivityForResult(FilterLoadMoreActivity.newIntent(activity, activity.selectedBanner), 111);
	}
}
