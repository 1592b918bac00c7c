/*
 * Fetches focus-friend data as operation 1500: requestFocusFriend builds a FriendRequest with the
 * uid and an optional token key, and handleInBackground calls FriendApi.fetchFriends, checks the
 * body with isSuccess and parses its "result" field into a FocusFriendBean. The callbacks forward
 * straight to the caller's ResultCallback without touching the loading dialog.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.api.FriendApi;
import com.zalviro.sns.activity.bean.FocusFriendBean;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.request.FriendRequest;

import org.json.JSONObject;

public final class FocusFriendRequest extends BaseApiRequest {
	private Context context;
	private ResultCallback callback;

	public FocusFriendRequest(ResultCallback callback, Context context) {
		super(callback, context);
		this.context = context;
		this.callback = callback;
	}

	public final void requestFocusFriend(int act, String tokenKey) {
		FriendRequest request = new FriendRequest();
		request.init();
		request.setUid(act);
		if (!TextUtils.isEmpty(tokenKey)) {
			request.setTokenKey(tokenKey);
		}
		execute(1500, request);
	}

	@Override
	public final Object handleInBackground(int operation, Object... values) throws Exception {
		FriendRequest request = (FriendRequest) values[0];
		if (1500 == operation) {
			result = new FriendApi(context).fetchFriends(request);
			// A status outside the known error codes makes isSuccess return false, and null is
			// returned below.
			if (isSuccess(result)) {
				JSONObject json = new JSONObject(result);
				// optString yields "" when the "result" field is missing.
				String fresult = json.optString("result");
				return JsonUtil.fromJson(fresult, FocusFriendBean.class);
			}
		}
		return null;
	}

	@Override
	public final void onCancelled(int operation) {
		callback.onCancelled(operation);
	}

	@Override
	public final void onSuccess(int operation, Object result) throws Exception {
		callback.onSuccess(operation, result);
	}

	@Override
	public final void onError(int operation, Exception exception, Object extra) {
		callback.onError(operation, exception);
	}
}
