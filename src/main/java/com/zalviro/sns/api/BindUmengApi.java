/*
 * Builds the /v1/bindUmeng request by copying six values from a BindUmengRequest into a ParamMap,
 * turning type and register into strings, and returns the String that the inherited
 * requestWithParams gives for the base URL plus that map.
 */
package com.zalviro.sns.api;

import android.content.Context;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.request.BindUmengRequest;

public final class BindUmengApi extends ApiClient{

	private Context context;
	
	public BindUmengApi(Context c) 
	{
		super(c);
		
		this.context=c;
	}
	
	public final String getBindUmengUrl(BindUmengRequest request)throws Exception
	{
		ParamMap params=new ParamMap();
		params.put("type", request.getType()+"");
		params.put("device_token", request.getDeviceToken());
		params.put("channelid", request.getChannelId());
		params.put("appver", request.getAppVersion());
		params.put("register", request.getRegister()+"");
		params.put("tokenkey", request.getTokenkey());
		
		// The URL stops at "?" with no query appended; the parameters travel separately in the
		// map.
		String url=HttpConfig.apiUrl + "/v1/bindUmeng?";
		return requestWithParams(context, url, params.getParams());
	}

}
