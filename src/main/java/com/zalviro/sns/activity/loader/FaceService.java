/*
 * Sends a face-callback request with an optional tokenkey to the server's /v1/faceCallback
 * endpoint and turns the reply into a LoginBean. sendFaceCallback builds the parameters and calls
 * execute with code 2500, which handleInBackground matches. The onSuccess, onError and onCancelled
 * overrides close any showing loading dialog before passing the outcome to the stored callback.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.api.ApiClient;
import com.zalviro.sns.activity.bean.LoginBean;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.callback.ResultCallback;

import org.json.JSONObject;

public final class FaceService extends BaseApiRequest {
	/**
	 * Field initializers run after the super constructor returns, so this captures whatever the
	 * inherited callback field holds once BaseApiRequest's constructor has finished.
	 */
	private ResultCallback resultCallback = callback;
	private Context context;
	private String response;

	public FaceService(ResultCallback ac, Context context) {
		super(ac, context);
		this.context = context;
	}

	public final void sendFaceCallback(String tokenkey) {
		ParamMap map = new ParamMap();
		if (!TextUtils.isEmpty(tokenkey)) {
			map.put("tokenkey", tokenkey);
		}
		execute(2500, map);
	}

	@Override
	public final Object handleInBackground(int what, Object... params) throws Exception {
		ParamMap mp = ((ParamMap) params[0]);
		LoginBean user = null;
		switch (what) {
		case 2500:
			ApiClient api = new ApiClient(context);
			user = new LoginBean();
			response = api.requestWithParams(context, HttpConfig.apiUrl
					+ "/v1/faceCallback?", mp.getParams());
			Log.i("info", "回调数据" + response);
			// A failed reply yields an empty LoginBean rather than null; any code other than 2500
			// falls through to null.
			if (isSuccess(response)) {
				String result = new JSONObject(response).optString("result");
				return JsonUtil.fromJson(result, LoginBean.class);
			} else {
				return user;
			}
		}

		return null;
	}

	@Override
	public final void onCancelled(int what) {
		if (LoadingDialog.isLoading())
			LoadingDialog.hideLoading();
		resultCallback.onCancelled(what);
	}

	@Override
	public final void onSuccess(int what, Object result) throws Exception {
		if (LoadingDialog.isLoading())
			LoadingDialog.hideLoading();
		resultCallback.onSuccess(what, result);
	}

	@Override
	public final void onError(int what, Exception ex, Object result) {
		if (LoadingDialog.isLoading())
			LoadingDialog.hideLoading();
		resultCallback.onError(what, ex);
	}

}
