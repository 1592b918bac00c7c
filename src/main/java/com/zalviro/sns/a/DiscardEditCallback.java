/*
 * Finishes the activity when the positive button is chosen.
 */
package com.zalviro.sns.a;

import android.app.Activity;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

/**
 * 放弃编辑的确认框：确定即关闭页面
 */
final class DiscardEditCallback extends MaterialDialogCallback {
	private final Activity activity;

	DiscardEditCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive() {
		activity.finish();
	}
}
