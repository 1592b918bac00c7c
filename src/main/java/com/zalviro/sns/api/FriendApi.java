/*
 * Fetches a friend list by sending act, uid and an optional tokenkey to the friend endpoint
 * through requestWithParams, returning the response string or null.
 */
package com.zalviro.sns.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.activity.request.FriendRequest;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.ParamMap;

/**
 * 与好友相关Api调用
 * 
 */
final public class FriendApi extends ApiClient {
	private Context context;
	public FriendApi(Context context) {
		super(context);
		this.context=context;
	}	
	/**
	 * 获取好友列表
	 * @param request
	 */
	final public String fetchFriends(FriendRequest request)throws Exception{
		ParamMap params = new ParamMap();
		params.put("act",""+request.getAct());
		params.put("uid", ""+request.getUid());
		// An empty or null token is left out rather than sent blank.
		if (!TextUtils.isEmpty(request.getTokenKey())) {
			params.put("tokenkey",  request.getTokenKey());
		}
		return requestWithParams(context,HttpConfig.apiUrl + "/v1/friend?",
				params.getParams());
	}
	
	
}
