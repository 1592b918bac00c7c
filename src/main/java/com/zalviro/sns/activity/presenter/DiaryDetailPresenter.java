/*
 * Sits between a page's DataCallback and a DiaryRequest it creates with itself as the
 * ResultCallback. changeFriendship packs act, uid and tokenkey and posts them, and the outcome
 * returns through onSuccess or onError to the page under the same operation code. Cancellation is
 * received but not passed on.
 */
package com.zalviro.sns.activity.presenter;

import android.content.Context;

import com.zalviro.sns.activity.callback.DataCallback;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.DiaryRequest;

/**
 * 日记详情：关注/取消关注作者（200，结果 PostsBaseBean 的 friend）
 */
public class DiaryDetailPresenter implements ResultCallback {
	private final DataCallback callback;
	private final DiaryRequest request;

	public DiaryDetailPresenter(Context context, DataCallback callback) {
		this.callback = callback;
		this.request = new DiaryRequest(this, context);
	}

	/** act 1 关注，2 取消关注 */
	public final void changeFriendship(int act, int uid, String token) {
		// act and uid are turned to strings by concatenation and not checked, so act 1 and uid 88
		// go out as "1" and "88".
		ParamMap params = new ParamMap();
		params.put("act", "" + act);
		params.put("uid", "" + uid);
		params.put("tokenkey", token);
		request.post(DiaryRequest.FRIEND, params);
	}

	@Override
	public void onSuccess(int operation, Object result) {
		callback.onSuccess(operation, result);
	}

	@Override
	public void onError(int operation, Exception e) {
		callback.onError(operation, e);
	}

	@Override
	public void onCancelled(int operation) {
	}
}
