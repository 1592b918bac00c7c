/*
 * Builds parameter maps for the share, face, image and upyunPurge callback endpoints and sends
 * each through requestWithParams. Each method returns the response string, or null on failure.
 */
package com.zalviro.sns.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.activity.request.ApiRequest;
import com.zalviro.sns.activity.request.CallbackRequest;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.ParamMap;

/**
 * 分享成功完成后回调分享接口
 * 
 */
public final class CallbackApi extends ApiClient {
	/**
	 * Separate from ApiClient's context; it is passed to requestWithParams on each call, which
	 * stores it into the base class.
	 */
	private Context context;

	public CallbackApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 回调分享接口
	 * 
	 * @throws Exception
	 * 
	 */
	public final String shareCallback(CallbackRequest request) throws Exception {
		ParamMap params = new ParamMap();
		params.put("type", "" + request.getType());
		// A tid or tagId of zero is treated as absent and omitted, so the server never receives
		// tid=0 or tagid=0 from this method.
		if(0!=request.getTid()){
			params.put("tid", "" + request.getTid());
		}
		
		if (0!=request.getTagId()) {
			params.put("tagid", "" +  request.getTagId());
		}
		if(!TextUtils.isEmpty(request.getApp())){
			params.put("app", ""+request.getApp());
		}
		if(!TextUtils.isEmpty(request.getTokenKey())){
			params.put("tokenkey", request.getTokenKey());
		}
		return requestWithParams(context, HttpConfig.apiUrl + "/v1/shareCallback?",
				params.getParams());
	}


	public final String faceCallback(ApiRequest request) throws Exception {
		ParamMap params = new ParamMap();
		
		params.put("tokenkey", request.getTokenKey());
		return requestWithParams(context, HttpConfig.apiUrl + "/v1/faceCallback?",
				params.getParams());
	}
	

	public final String imgCallback(CallbackRequest request) throws Exception {
		ParamMap params = new ParamMap();
		// Unlike in shareCallback, tid and tokenkey are always put here, even when tid is zero.
		params.put("tid", "" +request.getTid());
		params.put("tokenkey", ""+  request.getTokenKey());
		return requestWithParams(context, HttpConfig.apiUrl + "/v4/imgCallback?",
				params.getParams());
	}
	public final String purgeUpyunCache(CallbackRequest request) throws Exception {
		ParamMap params = new ParamMap();
		// The url value is always sent; tokenkey is added only when it is non-empty.
		params.put("url", request.getUrl());
		if(!TextUtils.isEmpty(request.getTokenKey())){
			params.put("tokenkey", request.getTokenKey());
		}
		return requestWithParams(context, HttpConfig.apiUrl + "/v1/upyunPurge?",
				params.getParams());
	}
}
