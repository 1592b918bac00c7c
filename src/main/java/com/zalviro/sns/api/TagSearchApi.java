/*
 * Searches tags and users by keyword. Each method sends act, keyword and an optional token through
 * requestWithParams and returns the response string or null.
 */
package com.zalviro.sns.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.activity.params.TagParams;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.ParamMap;

final public class TagSearchApi extends ApiClient {
	
	private Context context;	
	
	public TagSearchApi(Context context) {
		super(context);
		this.context = context;
	}
	/**
	 * 通过关键字搜索标签
	 * 
	 * @param params
	 * @return JsonString
	 * @throws Exception
	 */
	final public String searchTags(TagParams params) throws Exception {
		
		ParamMap paraMap = new ParamMap();
		// act and keyword are always put; the token is added only when it is non-empty.
		paraMap.put("act", ""+params.getAct());
		paraMap.put("keyword", params.getKeyword());
		if(!TextUtils.isEmpty(params.getTokenKey())){
			paraMap.put("tokenkey", params.getTokenKey());
		}
		
		return requestWithParams(context,HttpConfig.apiUrl + "/v1/tags?",paraMap.getParams());
	}
	/**
	 * 通过关键字搜索用户
	 * 
	 * @param params
	 * @return JsonString
	 * @throws Exception
	 */
	final public String fetchUsersByKeyword(TagParams params)throws Exception {
		
		ParamMap paramMap = new ParamMap();
		// Here an act of 0 is omitted, whereas searchTags always sends act, including 0.
		if(0!=params.getAct())
		{paramMap.put("act", ""+params.getAct());}
		if(!TextUtils.isEmpty(params.getTokenKey()))
		{paramMap.put("tokenkey", params.getTokenKey());}
		paramMap.put("keyword", params.getKeyword());
		return requestWithParams(context, HttpConfig.apiUrl + "/v1/getUsers?",  paramMap.getParams());
		
	}
}
