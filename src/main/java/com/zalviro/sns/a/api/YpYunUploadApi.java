/*
 * Posts a caller-built ParametersUtils to /v1/faceCallback. ShareCallBackApi.faceCallBack uses the
 * same path but sends only a tokenkey; here the caller decides every field.
 */
package com.zalviro.sns.a.api;

import android.content.Context;

import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.ParametersUtils;

public class YpYunUploadApi extends BaseApi {

	private Context context;

	public YpYunUploadApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 头像回调
	 * 
	 * @param parametersUtils
	 * @return
	 * @throws Exception
	 */
	public String callBackMyPhoto(ParametersUtils parametersUtils) throws Exception {
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/faceCallback" + "?",
				parametersUtils.getTreeMap());
	}
}
