package com.zalviro.sns.a;

import android.app.Activity;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

/**
 * 放弃发布的确认框：确定即关闭页面（草稿在页面销毁时清掉）
 */
final class ExitDialogListener extends MaterialDialogCallback {
	private final Activity activity;

	ExitDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive() {
		activity.finish();
	}
}
