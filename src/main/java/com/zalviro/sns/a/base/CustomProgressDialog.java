/*
 * Thin front for LoadingDialog. Each getInstance makes a new wrapper holding only a context, and
 * showing goes through it. Hiding and the visibility check are static and act on LoadingDialog
 * directly, whichever instance showed it.
 */
package com.zalviro.sns.a.base;

import android.content.Context;

import com.zalviro.sns.activity.callback.LoadingDialog;

/**
 * 请求过程中的加载框，交给 LoadingDialog 显示
 */
public class CustomProgressDialog {
	private Context context;

	private CustomProgressDialog(Context context) {
		this.context = context;
	}

	public static CustomProgressDialog getInstance(Context context) {
		return new CustomProgressDialog(context);
	}

	public void createDiaLog(String msg) {
		LoadingDialog.getInstance(context).showLoading(msg);
	}

	public static void DimssDialog() {
		LoadingDialog.hideLoading();
	}

	public static boolean isVisiable() {
		return LoadingDialog.isLoading();
	}
}
