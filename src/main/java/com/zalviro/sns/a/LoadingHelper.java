package com.zalviro.sns.a;

import android.app.Activity;

import com.zalviro.sns.activity.callback.LoadingDialog;

/**
 * 页面的加载框：显示或关闭共用的 LoadingDialog
 */
public class LoadingHelper {

	private final Activity activity;

	public LoadingHelper(Activity activity) {
		this.activity = activity;
	}

	public void setLoading(boolean loading) {
		if (loading) {
			LoadingDialog.getInstance(activity).showLoading("正在加载中");
		} else {
			LoadingDialog.hideLoading();
		}
	}

	public void setVisible(boolean visible) {
		setLoading(visible);
	}
}
