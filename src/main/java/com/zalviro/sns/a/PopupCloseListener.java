/*
 * Dismisses the one PopupDialog passed in when the attached view is clicked, so each popup needs
 * its own instance.
 */
package com.zalviro.sns.a;

import android.app.Activity;
import android.view.View;

import com.zalviro.sns.dialog.PopupDialog;

/**
 * 关闭水印弹窗或水印详情弹窗
 */
final class PopupCloseListener implements View.OnClickListener {

	private final Activity activity;
	private final PopupDialog dialog;

	PopupCloseListener(Activity activity, PopupDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
