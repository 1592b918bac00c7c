/*
 * Shows the send-failed string as a toast; as a Runnable it can be posted to the UI thread.
 */
package com.zalviro.sns.a;

import com.zalviro.sns.R;
import com.zalviro.sns.util.UiUtils;

/**
 * 上传结果不是 JSON 时提示发送失败
 */
final class ToastRunnable implements Runnable {

	private final CropPicActivity activity;

	ToastRunnable(CropPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UiUtils.showToast(activity, activity.getString(R.string.send_failed));
	}
}
