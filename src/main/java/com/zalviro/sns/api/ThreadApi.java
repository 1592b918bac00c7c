/*
 * Builds three calls against the shared API base URL from one ApiRequest: a thread call, a
 * user-info call and a complaint call. The thread and complaint calls pass their ParamMap to
 * requestWithParams alongside a URL ending in "?", while the user-info call encodes its map into
 * the URL with buildQuery and calls requestUrl. Each method returns the String its inherited call
 * gives back.
 */
package com.zalviro.sns.api;

import android.content.Context;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.request.ApiRequest;

public final class ThreadApi extends ApiClient{

	private Context context;
	
	public ThreadApi(Context c)
	{
		super(c);
		
		this.context = c;
	}
	
	public final String getThreadUrl(ApiRequest request)throws Exception
	{
		ParamMap params=new ParamMap();
		params.put("post", request.getPost());
		params.put("tags", request.getTags());
		params.put("imgback", request.getImgback());
		params.put("tokenkey", request.getTokenKey());
		
		// An id of -1 means no cid is sent; any other value, for example 42, is added as cid "42".
		if (request.getId()!=-1) 
		{
			params.put("cid", request.getId()+"");	
		}
		
		String url=HttpConfig.apiUrl + "/v4/thread?"  ;
		return requestWithParams(context, url, params.getParams());
	}
	
	public final String getUserInfoUrl(ApiRequest request)
	{
		ParamMap params = new ParamMap();
		params.put("uid", request.getId()+"");
		
		// Only null skips tokenkey here, so an empty string is still sent, unlike DynamicInfoApi,
		// which also drops empty tokens.
		if ( request.getTokenKey() != null)
		{
			params.put("tokenkey", request.getTokenKey());
		}
		
		String url = HttpConfig.apiUrl + "/v1/userinfo?"
				+buildQuery(params.getParams());
		return requestUrl(context, url);
	}
	
	public final String getComplaintUrl(ApiRequest request)throws Exception{
		ParamMap params = new ParamMap();
		params.put("complain", request.getComplain());
		
		// tid and pid are each sent only when non-zero, so a complaint can carry either, both or
		// neither, while tokenkey is added every time.
		if(request.getTid() !=0 )
		{
			params.put("tid", request.getTid()+"");	
		}
		if (request.getPid()!=0) 
		{
			params.put("pid", request.getPid()+"");	
		}
		params.put("tokenkey", request.getTokenKey());
		String url = HttpConfig.apiUrl+"/v1/complaintPost?";
		return requestWithParams(context, url, params.getParams());
	}

}
