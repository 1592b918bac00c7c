/*
 * Fetches a page of dynamic info by encoding page, pagesize, type and an optional tokenkey into a
 * query string with buildQuery, appending it to the /v2/dynamicInfo URL and returning the String
 * that requestUrl gives back.
 */
package com.zalviro.sns.api;

import android.content.Context;
import android.text.TextUtils;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.request.DynamicInfoRequest;

public final class DynamicInfoApi extends ApiClient{

	private Context context;
	
	public DynamicInfoApi(Context c) 
	{
		super(c);
		context=c;
	}
	
	public final String getDynamicInfoUrl(DynamicInfoRequest request)
	{
		ParamMap params=new ParamMap();
		
		params.put("page", request.getPage()+"");
		params.put("pagesize", request.getPageSize()+"");
		params.put("type", request.getType()+"");
		
		// TextUtils.isEmpty is true for null and for "", so an absent or blank token leaves
		// tokenkey out of the query entirely.
		if (!TextUtils.isEmpty(request.getTokenkey())) 
		{
			params.put("tokenkey", request.getTokenkey());
		}
		
		String url=HttpConfig.apiUrl + "/v2/dynamicInfo?" + buildQuery(params.getParams());
		return requestUrl(context,url);
	}
	
}
