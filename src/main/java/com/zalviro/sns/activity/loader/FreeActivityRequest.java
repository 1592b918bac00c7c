/*
 * Handles two activity operations against PostApi: 4900 fetches activity info, parsed from the
 * body's "result" field into a FreeBean, and 5100 redeems a code and only checks the response.
 * Both request methods build a PostParams and pass it to execute, and handleInBackground switches
 * on the code. The callbacks hide the loading dialog if shown, then forward to the caller's
 * ResultCallback.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.api.PostApi;
import com.zalviro.sns.activity.bean.FreeBean;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.params.PostParams;

import org.json.JSONObject;

public final class FreeActivityRequest extends BaseApiRequest {
	private Context context;
	private ResultCallback callback;

	public FreeActivityRequest(ResultCallback callback, Context context) {
		super(callback, context);
		this.context = context;
		this.callback = callback;
	}

	public final void requestActivityInfo(String phone, int category) {
		PostParams request = new PostParams();
		// Act is fixed at 1 for the info query, and the phone argument becomes the token key.
		request.setAct(1);
		if (!TextUtils.isEmpty(phone)) {
			request.setTokenKey(phone);
		}
		request.setActId(category);
		execute(4900, request);
	}

	/**
	 * type becomes the act and category the activity id; verifyCode, phone and token are each set
	 * only when non-empty, as confirm code, token key and captcha.
	 */
	public final void requestVerifyCode(int type, int category, String phone, String token, String verifyCode) {
		PostParams request = new PostParams();
		request.setAct(type);
		request.setActId(category);
		if (!TextUtils.isEmpty(verifyCode)) {
			request.setConCode(verifyCode);
		}
		if (!TextUtils.isEmpty(phone)) {
			request.setTokenKey(phone);
		}
		if (!TextUtils.isEmpty(token)) {
			request.setCaptcha(token);
		}
		execute(5100, request);
	}

	@Override
	public final Object handleInBackground(int operation, Object... values) throws Exception {
		// Stays null unless the 4900 branch parses a successful body, so 5100 and unknown codes
		// deliver null.
		FreeBean bean = null;
		PostParams request = (PostParams) values[0];
		switch (operation) {
		case 4900: {
			result = new PostApi(context).fetchActivityInfo(request);
			Log.i("info", "活动查询信息 " + result);
			if (isSuccess(result)) {
				JSONObject json = new JSONObject(result);
				String fresult = json.optString("result");
				bean = JsonUtil.fromJson(fresult, FreeBean.class);
			}
		}
			break;
		case 5100: {
			result = new PostApi(context).redeemActivityCode(request);
			Log.i("info", "获取验证码" + result);
			// Only an exception from isSuccess changes the outcome; a false return still yields
			// null.
			isSuccess(result);
		}
			break;
		}
		return bean;
	}

	@Override
	public final void onCancelled(int operation) {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		callback.onCancelled(operation);
	}

	@Override
	public final void onSuccess(int operation, Object result) throws Exception {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		callback.onSuccess(operation, result);
	}

	@Override
	public final void onError(int operation, Exception exception, Object extra) {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		callback.onError(operation, exception);
	}

}
