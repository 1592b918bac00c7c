/*
 * Posts the device binding to /v1/bindUmeng, copying six fields from UmengParams into one request.
 * The method declares Exception, so request failures reach the caller.
 */
package com.zalviro.sns.a.api;

import android.content.Context;

import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.ParametersUtils;
import com.zalviro.sns.a.param.UmengParams;

public class UmengApi extends BaseApi{
	private Context context;
	public UmengApi(Context context) {
		super(context);
		this.context = context;
	}
	/**
	 * 友盟数据绑定
	 * @param u_bind
	 * 参数 type, device_token, channelid, appver, register, tokenkey
	 * @return
	 */
	public String bindUmeng(UmengParams u_bind) throws Exception{
		ParametersUtils pa = new ParametersUtils();
		// Every field is sent unconditionally. String fields such as device_token and tokenkey are
		// not checked, while type and register are turned into decimal text by concatenation, so
		// register 1 becomes "1".
		pa.addParams("type", ""+u_bind.getType());
		pa.addParams("device_token", u_bind.getDevice_token());
		pa.addParams("channelid", u_bind.getChannelid());
		pa.addParams("appver", u_bind.getAppver());
		pa.addParams("register",""+u_bind.getRegister()); //注册(1)//登录(2)
		pa.addParams("tokenkey", u_bind.getTokenkey());
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/bindUmeng" + "?",
				pa.getTreeMap());
	}

}
