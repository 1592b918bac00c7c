/*
 * Posts act, uid and, when present, tokenkey to the /v1/friend endpoint through BaseApi and
 * returns the raw response text, or null on failure.
 */
package com.zalviro.sns.a.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.ParametersUtils;
import com.zalviro.sns.a.param.FocusFriendParams;

public class FocusFriendApi extends BaseApi {

	private Context context;
	public FocusFriendApi(Context context) {
		super(context);
		this.context = context;
	}
	
	public String onFocusFriend(FocusFriendParams params) throws Exception{		
		ParametersUtils p = new ParametersUtils();
		p.addParams("act", params.getAct() + "");
		p.addParams("uid", params.getUid() + "");
		// An empty or null token is left out rather than sent as an empty value.
		if(!TextUtils.isEmpty(params.getTokenkey())){
			p.addParams("tokenkey", params.getTokenkey());
		}
		
		return doPost(context, BaseUrl.SERVER_ADDRESS+"/v1/friend?", p.getTreeMap());
	}
	
	
	

}
