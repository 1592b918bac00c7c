/*
 * Sends a follow request through FocusFriendRequest and passes its outcome on to the HttpCallback
 * given at construction. The presenter registers itself as the request's ResultCallback, so each
 * result arrives here with the request's sign and is forwarded with that same sign.
 */
package com.zalviro.sns.a.j;

import android.content.Context;

import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.FocusFriendRequest;
import com.zalviro.sns.g.HttpCallback;

/**
 * 关注/取消关注一个用户，结果（1500）为 FocusFriendBean
 */
public class FocusPresenter implements ResultCallback {

	private Context context;
	private HttpCallback callback;

	public FocusPresenter(Context context, HttpCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void follow(int accountId, String token) {
		new FocusFriendRequest(this, context).requestFocusFriend(accountId, token);
	}

	@Override
	public void onCancelled(int sign) {
		// A caller sees a cancelled request as onResult with null data, not as an error.
		callback.onResult(sign, null);
	}

	@Override
	public void onError(int sign, Exception e) {
		callback.onError(sign, e);
	}

	@Override
	public void onSuccess(int sign, Object result) {
		callback.onSuccess(sign, result);
	}
}
