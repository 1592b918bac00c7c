/*
 * Fetches slider items and tag lists and pins tags. The two fetch methods encode a ListRequest
 * into the URL for requestUrl, while pinTag passes its map to requestWithParams. Each returns the
 * response string, or null on failure.
 */
package com.zalviro.sns.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.activity.request.ListRequest;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.ParamMap;

final public class TagApi extends ApiClient {
	
		private Context context;
	
		public TagApi(Context context) {
			super(context);
			this.context = context;
		}
		/**
		 * 获取幻灯片
		 * 
		 * @param request
		 * @return JsonString
		 */
		final public String fetchSlider(ListRequest request) {
			ParamMap params = new ParamMap();
			// position is always sent; the token is added only when it is non-empty.
			params.put("position", "" + request.getPosition());
			if(!TextUtils.isEmpty(request.getTokenKey())){
				params.put("tokenkey", request.getTokenKey());
			}
			return requestUrl(context,HttpConfig.apiUrl
					+ "/v1/getSlider?"+buildQuery(params.getParams()));
		}

		/**
		 * 获取标签列表
		 * 
		 * @param request
		 * @return JsonString
		 */
		final public String fetchTagsList(ListRequest request) {

			ParamMap params = new ParamMap();
			params.put("act", "" + request.getAct());
			params.put("page", "" + request.getPage());
			params.put("pagesize", "" + request.getPageSize());
			// A type of 0 counts as unset and is omitted.
			if(0!=request.getType()){
				params.put("type", ""+request.getType());
			}
			
			// act chooses which identifier accompanies the page. Act 2 sends uid, acts 3, 4 and 5
			// send tagid, and any other act sends neither. For example, act 4 with tagId 12 adds
			// tagid=12.
			if (request.getAct() == 2) {
				params.put("uid", "" + request.getUid());
			} else if (request.getAct() == 3 || request.getAct() == 4 || 5 == request.getAct()) {
				params.put("tagid", "" + request.getTagId());
			}
			if(!TextUtils.isEmpty(request.getTokenKey())){
				params.put("tokenkey", request.getTokenKey());
			}
			if(!TextUtils.isEmpty(request.getPoiId())){
				params.put("poiid", request.getPoiId());
			}
			if(!TextUtils.isEmpty(request.getCmd())){
				params.put("cmd", request.getCmd());
			}
			return requestUrl(context,HttpConfig.apiUrl + "/v1/tagsList?"+buildQuery(params.getParams()));
		}

		/**
		 * 置顶标签
		 * 
		 * @param pinRequest
		 * @return JsonString
		 * @throws Exception
		 */
		final public String pinTag(ListRequest pinRequest) throws Exception {
			ParamMap params = new ParamMap();
			params.put("act", ""+pinRequest.getAct());
			// tagid is sent unconditionally here, even when it is zero.
			params.put("tagid", "" + pinRequest.getTagId());
			if (!TextUtils.isEmpty(pinRequest.getTokenKey())) {
				params.put("tokenkey", "" + pinRequest.getTokenKey());
			}
			return requestWithParams(context,HttpConfig.apiUrl + "/v1/pinTag?",
					params.getParams());
		}

}
