/*
 * Builds the tag search and the user search, each posting act, keyword and an optional tokenkey
 * from SearchTagParams to its own path. The token is added only when it is non-empty, so a missing
 * token leaves the key out rather than sending an empty value.
 */
package com.zalviro.sns.a.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.ParametersUtils;
import com.zalviro.sns.a.param.SearchTagParams;

public class SearchApi extends BaseApi {

	private Context context;

	public SearchApi(Context context) {
		super(context);
		this.context = context;
	}

	public String getTagData(SearchTagParams params) throws Exception {
		ParametersUtils pa = new ParametersUtils();
		// act is always sent here, even when it is 0.
		pa.addParams("act", "" + params.getAct());
		pa.addParams("keyword", params.getKeyword());
		if (!TextUtils.isEmpty(params.getTokenkey())) {
			pa.addParams("tokenkey", params.getTokenkey());
		}
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/tags?", pa.getTreeMap());
	}

	public String getUserData(SearchTagParams params) throws Exception {
		ParametersUtils pa = new ParametersUtils();
		// An act of 0 is left out here, unlike in getTagData. For example, act 0 with a keyword
		// and no token sends only keyword.
		if (params.getAct()!=0) {
		
			pa.addParams("act", "" + params.getAct());
		}
		if (!TextUtils.isEmpty(params.getTokenkey())) {
			pa.addParams("tokenkey", params.getTokenkey());
		}
		pa.addParams("keyword", params.getKeyword());
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/getUsers?", pa.getTreeMap());
	}
}
