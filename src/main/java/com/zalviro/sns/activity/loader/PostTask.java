/*
 * Reports publish and share actions to the server through CallbackApi. share sends code 3800 and
 * refresh sends 3100, each with a CallbackRequest; handleInBackground switches on the code, parses
 * the "result" member of a successful reply into a Response or PostListBean, and the outcome
 * reaches the ResultCallback. When a reply is not successful, the default empty bean is returned
 * instead of null.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.bean.Response;
import com.zalviro.sns.activity.request.CallbackRequest;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.api.CallbackApi;

import org.json.JSONObject;

/**
 * 发布、分享动态之后的回调
 * 
 * */
public final class PostTask extends BaseApiRequest {

	private ResultCallback listener;
	private String responseText;
	private Context context;

	public PostTask(ResultCallback callback, Context context) {
		super(callback, context);
		this.listener = callback;
		this.context = context;
	}

	/**
	 * @Title: share
	 * @Description: 分享动态之后的回调，给服务器发送一个分享之后的行为
	 */
	public final void share(int type, int tid, int tagId, String app, String tokenKey) {
		CallbackRequest request = new CallbackRequest();
		request.setType(type);
		// Zero ids are treated as absent and left off the request, so tid 0 and tagId 0 are never
		// sent.
		if (tid != 0) {
			request.setTid(tid);
		}
		if (tagId != 0) {
			request.setTagId(tagId);
		}
		// app is forwarded only when it equals "1"; any other value, null included, is skipped.
		if ("1".equals(app)) {
			request.setApp(app);
		}

		if (!TextUtils.isEmpty(tokenKey)) {
			request.setTokenKey(tokenKey);
		}
		execute(3800, request);
	}

	/**
	 * @Title: refresh
	 * @Description: 发布成功之后的更新
	 */
	public final void refresh(int tid, String tokenKey) {
		CallbackRequest request = new CallbackRequest();
		// tid is always set here, even when it is zero, unlike in share.
		request.setTid(tid);
		if (!TextUtils.isEmpty(tokenKey)) {
			request.setTokenKey(tokenKey);
		}
		execute(3100, request);
	}

	@Override
	public final Object handleInBackground(int operation, Object... values) throws Exception {
		CallbackRequest request = (CallbackRequest) values[0];
		switch (operation) {
		case 3800:
			 Response response = new Response();
			 responseText = new CallbackApi(context).shareCallback(request);
			 Log.i("info", "分享成功后的回调" + responseText);
			 if (isSuccess(responseText)) {
				 // The "result" member is read as text and parsed again, so the reply's outer
				 // wrapper is not part of the bean.
				 response = JsonUtil.fromJson(new JSONObject(responseText).optString("result"), Response.class);
			 }
			 return response;
		case 3100:
			PostListBean postListBean = new PostListBean();
			 responseText = new CallbackApi(context).imgCallback(request);
			 Log.i("info", "发布成功更新"+responseText);
			 if (isSuccess(responseText)) {
				 postListBean = JsonUtil.fromJson(new JSONObject(responseText).optString("result"), PostListBean.class);
			 }
			 return postListBean;
		case 3000:
			 result = new CallbackApi(context).purgeUpyunCache(request);
			 isSuccess(result);
			return null;
		}
		// Codes outside the switch produce a null result.
		return null;
	}

	@Override
	public final void onCancelled(int operation) {
		this.listener.onCancelled(operation);
	}

	@Override
	public final void onError(int operation, Exception exception, Object extra) {
		// The extra argument is dropped; the callback receives only the code and the exception.
		this.listener.onError(operation, exception);
	}

	@Override
	public final void onSuccess(int operation, Object result) throws Exception {
		this.listener.onSuccess(operation, result);
	}
}
