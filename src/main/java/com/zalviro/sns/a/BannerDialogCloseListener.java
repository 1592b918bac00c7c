package com.zalviro.sns.a;

import android.view.View;

import com.zalviro.sns.dialog.PopupDialog;

/**
 * 关闭水印详情弹窗
 */
final class BannerDialogCloseListener implements View.OnClickListener {

	private final FilterLoadMoreActivity activity;
	private final PopupDialog dialog;

	BannerDialogCloseListener(FilterLoadMoreActivity activity, PopupDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
