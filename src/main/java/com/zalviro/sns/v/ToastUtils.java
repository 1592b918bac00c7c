package com.zalviro.sns.v;

import android.content.Context;

import com.zalviro.sns.view.ToastUtil;

/**
 * 旧版页面的字符串资源提示，显示用 view.ToastUtil
 */
public final class ToastUtils {

	public static void show(Context context, int resId) {
		ToastUtil.show(context, resId);
	}

	public static void showToast(Context context, int resId) {
		ToastUtil.show(context, resId);
	}
}
