package com.zalviro.sns.a;

import android.view.View;

import com.zalviro.sns.dialog.PopupDialog;

/**
 * 关闭水印弹窗
 */
final class PopupCloseListener implements View.OnClickListener {

	private final CropPicActivity activity;
	private final PopupDialog dialog;

	PopupCloseListener(CropPicActivity activity, PopupDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
