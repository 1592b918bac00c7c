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
	private String result3;
	private Context context;

	/**
	 * Stores the callback and context that the background calls and result forwarding rely on.
	 */
	public PostTask(ResultCallback paramResultCallback, Context paramContext) {
		super(paramResultCallback, paramContext);
		this.listener = paramResultCallback;
		this.context = paramContext;
	}

	/**
	 * @Title: share
	 * @Description: 分享动态之后的回调，给服务器发送一个分享之后的行为
	 */
	public final void share(int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2) {
		// Zero ints and empty strings are left out, so the request carries only the fields the
		// caller supplied. The flag is sent only when it is exactly "1".
		CallbackRequest request = new CallbackRequest();
		request.setType(paramInt1);
		if (paramInt2 != 0) {
			request.setTid(paramInt2);
		}
		if (paramInt3 != 0) {
			request.setTagId(paramInt3);
		}
		if ("1".equals(paramString1)) {
			request.setApp(paramString1);
		}

		if (!TextUtils.isEmpty(paramString2)) {
			request.setTokenKey(paramString2);
		}
		// This code must match the 3800 case in handleInBackground, which calls the share
		// callback.
		execute(3800, request);
	}

	/**
	 * @Title: refresh
	 * @Description: 发布成功之后的更新
	 */
	public final void refresh(int paramInt, String paramString) {
		CallbackRequest request = new CallbackRequest();
		request.setTid(paramInt);
		if (!TextUtils.isEmpty(paramString)) {
			request.setTokenKey(paramString);
		}
		execute(3100, request);
	}

	@Override
	public final Object handleInBackground(int paramInt, Object... paramVarArgs) throws Exception {
		// Every code handled here must pass a CallbackRequest as its first argument, because the
		// cast runs before the switch.
		CallbackRequest request = (CallbackRequest) paramVarArgs[0];
		switch (paramInt) {
		case 3800:
			 // If the call fails, an empty Response is returned rather than null, so onSuccess
			 // still receives an object. The 3100 case below does the same.
			 Response response = new Response();
			 result3 = new CallbackApi(context).shareCallback(request);
			 Log.i("info", "分享成功后的回调" + result3);
			 if (isSuccess(result3)) {
				 response = JsonUtil.fromJson(new JSONObject(result3).optString("result"), Response.class);
			 }
			 return response;
		case 3100:
			PostListBean postListBean = new PostListBean();
			 result3 = new CallbackApi(context).imgCallback(request);
			 Log.i("info", "发布成功更新"+result3);
			 if (isSuccess(result3)) {
				 postListBean = JsonUtil.fromJson(new JSONObject(result3).optString("result"), PostListBean.class);
			 }
			 return postListBean;
		case 3000:
			 result = new CallbackApi(context).purgeUpyunCache(request);
			 isSuccess(result);
			return null;
		}
		// Codes not listed in the switch yield null.
		return null;
	}

	@Override
	public final void onCancelled(int paramInt) {
		this.listener.onCancelled(paramInt);
	}

	@Override
	public final void onError(int paramInt, Exception paramException, Object paramObject) {
		this.listener.onError(paramInt, paramException);
	}

	@Override
	public final void onSuccess(int paramInt, Object paramObject) throws Exception {
		this.listener.onSuccess(paramInt, paramObject);
	}
}
