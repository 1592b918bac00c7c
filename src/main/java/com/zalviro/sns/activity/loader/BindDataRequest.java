/*
 * Sends a binding request as operation 2500: bindData fills the request object and executes it,
 * and handleInBackground calls the binding API and checks the body with isSuccess. Each callback
 * hides the loading dialog if it is shown, then forwards to the caller's ResultCallback, so on
 * success the caller receives null.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.api.BindUmengApi;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.request.BindUmengRequest;

public final class BindDataRequest extends BaseApiRequest {
	/**
	 * Field initializers run after super(...) returns, so this holds the callback passed to the
	 * constructor.
	 */
	private ResultCallback callback = super.callback;
	private Context context;

	public final void bindData(String from, String openid, String access_token, String name) {
		BindUmengRequest request = new BindUmengRequest();
		request.init();
		// The arguments are stored crosswise: from as the device token, openid as the channel id
		// and access_token as the device id.
		request.setDeviceToken(from);
		request.setChannelId(openid);
		request.setDeviceId(access_token);
		request.finish();
		// The token key is set after finish(), and only when name is non-empty.
		if (!TextUtils.isEmpty(name)) {
			request.setTokenkey(name);
		}
		execute(2500, request);
	}

	public BindDataRequest(ResultCallback callback, Context context) {
		super(callback, context);
		this.context = context;
	}

	@Override
	public final Object handleInBackground(int operation, Object... values) throws Exception {
		BindUmengRequest request = (BindUmengRequest) values[0];
		switch (operation) {
		case 2500: {
			// The raw body goes into the inherited result field before it is checked.
			result = new BindUmengApi(context).getBindUmengUrl(request);
			Log.i("info", "绑定数据" + result);
			// Error statuses throw here and reach onError instead of onSuccess.
			isSuccess(result);
		}
		}
		// Returns null on success; the server body is kept only in the inherited result field.
		return null;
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
