/*
 * Reads or updates cycle data through the single menstruationInfo endpoint, where the request's
 * act value selects the operation. Both methods send their parameters through requestWithParams.
 */
package com.zalviro.sns.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.activity.params.MenstruationRequest;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.ParamMap;

/**
 * 取得月经周期周期
 * 
 */
public final class MenstruationApi extends ApiClient {
	private Context context;

	public MenstruationApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 获得周期信息
	 * 
	 * @throws Exception
	 * 
	 */
	public final String fetchMenstruationInfo(MenstruationRequest request)
			throws Exception {
		ParamMap params = new ParamMap();
		params.put("act",""+request.getAct());
		if (!TextUtils.isEmpty(request.getTokenKey())) {
			params.put("tokenkey", request.getTokenKey());
		}
		// Only act 2 adds the getMenstruation value, under the key menstruation; any other act
		// sends just act and, when present, the token.
		if(2 == request.getAct()){
			params.put("menstruation", request.getMenstruation());
		}
		
		return requestWithParams(context, HttpConfig.apiUrl + "/v1/menstruationInfo?",
				params.getParams());
		
	}
	/**
	 * 获得默认月经周期信息
	 * 
	 * @throws Exception
	 * 
	 */
	public final String fetchDefaultMenstruation(MenstruationRequest request)
			throws Exception {
		ParamMap params = new ParamMap();
		params.put("act",""+request.getAct());
		if (!TextUtils.isEmpty(request.getTokenKey())) {
			params.put("tokenkey", request.getTokenKey());
		}
		// Here it is act 1, not 2, that adds the same getMenstruation value, and it goes under the
		// key defaultmenstruation. The two methods therefore differ in both the triggering act and
		// the key.
		if(1 == request.getAct()){
			params.put("defaultmenstruation", request.getMenstruation());
		}
		
		return requestWithParams(context, HttpConfig.apiUrl + "/v1/menstruationInfo?",
				params.getParams());
		
	}
}
