/*
 * Click handler that dismisses the TwoListDialog given to its constructor, whatever view was
 * clicked.
 */
package com.zalviro.sns.view;

import android.view.View;

/**
 * 点击列表以外的区域关闭弹出栏
 */
final class DismissClickListener implements View.OnClickListener {

	final TwoListDialog dialog;

	DismissClickListener(TwoListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
