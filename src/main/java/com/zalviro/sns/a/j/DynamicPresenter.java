/*
 * Loads the message list through a new DynamicTask on each call and reports to one HttpCallback.
 * Every outcome is passed on as code 2200, whatever sign the task supplied.
 */
package com.zalviro.sns.a.j;

import android.content.Context;

import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.DynamicTask;
import com.zalviro.sns.g.HttpCallback;

/**
 * 消息列表：DynamicTask 按 type 给 2200 或 2201，这里都按 2200 回调 HttpCallback
 */
public class DynamicPresenter implements ResultCallback {

	private Context context;
	private HttpCallback callback;

	public DynamicPresenter(Context context, HttpCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void loadDynamics(int page, int pageSize, int type, String token) {
		// A fresh task per call means overlapping loads each report on their own.
		new DynamicTask(this, context).loadDynamics(page, pageSize, type, token);
	}

	@Override
	public void onCancelled(int sign) {
		// A cancel is reported as onResult with a null result rather than as an error.
		callback.onResult(2200, null);
	}

	@Override
	public void onError(int sign, Exception e) {
		callback.onError(2200, e);
	}

	@Override
	public void onSuccess(int sign, Object result) {
		callback.onSuccess(2200, result);
	}
}
