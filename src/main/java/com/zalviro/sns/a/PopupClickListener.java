/*
 * Dismisses the activity's folder popup on any click of the view it is attached to.
 */
package com.zalviro.sns.a;

import android.view.View;

/**
 * 点文件夹弹窗的空白处关闭弹窗
 */
final class PopupClickListener implements View.OnClickListener {

	private final CustomPictureActivity activity;

	PopupClickListener(CustomPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.folderPopup.dismiss();
	}
}
