/*
 * Forwards show and cancel to activity.callback.LoadingDialog: show goes through the instance
 * obtained for this context, and cancel uses a static call that needs no context.
 */
package com.zalviro.sns.v;

import android.content.Context;

/**
 * 旧版页面的加载框：显示和关闭交给 activity.callback.LoadingDialog
 */
public class LoadingDialog {
	private final Context context;

	public LoadingDialog(Context context) {
		this.context = context;
	}

	public final void show(String message) {
		com.zalviro.sns.activity.callback.LoadingDialog.getInstance(context).showLoading(message);
	}

	public final void cancel() {
		com.zalviro.sns.activity.callback.LoadingDialog.hideLoading();
	}
}
