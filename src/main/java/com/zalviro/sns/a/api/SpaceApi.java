/*
 * Fetches the dynamic-info feed by GET, encoding page, pagesize, type and an optional tokenkey
 * from SpaceParams into the query string of /v2/dynamicInfo.
 */
package com.zalviro.sns.a.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.ParametersUtils;
import com.zalviro.sns.a.param.SpaceParams;

public class SpaceApi extends BaseApi {
	private Context context;

	public SpaceApi(Context context) {
		super(context);
		this.context = context;
	}
	/*
	 * 动态数据
	 * @param params
	 * page, pagesize, type, tokenkey
	 */
	public String getDynamicData(SpaceParams params){
		ParametersUtils pa = new ParametersUtils();
		// page, pagesize and type are always sent, including when they are 0. Only tokenkey is
		// dropped when it is empty.
		pa.addParams("page", ""+params.getPage());
		pa.addParams("pagesize", ""+params.getPagesize());
		pa.addParams("type", ""+params.getType());
		if(!TextUtils.isEmpty(params.getTokenkey())){
			pa.addParams("tokenkey",params.getTokenkey());
		}
		return doGet(context, BaseUrl.SERVER_ADDRESS + "/v2/dynamicInfo" + "?"
				+ getParams(pa.getTreeMap()));
	}
}
