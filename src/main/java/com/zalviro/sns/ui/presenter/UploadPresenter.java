/*
 * Asks UserAccountRequest for upload authorization by calling requestSmsCode with the token, then
 * forwards the reply to the host page.
 */
package com.zalviro.sns.ui.presenter;

import android.content.Context;

import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserAccountRequest;

/**
 * 取图片上传的授权 (policy、signature、bucket，即 YoupaiyunBean)，结果以请求号 20000 交给页面
 */
public class UploadPresenter implements ResultCallback {

	public static final int REQUEST_TOKEN = 20000;
	private final BaseActivity host;
	private final UserAccountRequest request;

	public UploadPresenter(Context context, BaseActivity host) {
		this.host = host;
		this.request = new UserAccountRequest(this, context);
	}

	public void requestToken(String token) {
		request.requestSmsCode(token);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Each reply is relabeled as REQUEST_TOKEN, whatever code the request answered with, so
		// the host routes it by that one number.
		host.onSuccess(REQUEST_TOKEN, result);
	}

	@Override
	public void onError(int requestCode, Exception e) {
		host.onError(REQUEST_TOKEN, e);
	}

	@Override
	public void onCancelled(int requestCode) {
	}
}
