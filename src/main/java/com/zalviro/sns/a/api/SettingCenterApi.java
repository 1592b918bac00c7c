/*
 * Posts a feedback form to /v2/suggest. The caller builds the whole ParametersUtils, so this class
 * adds no fields of its own.
 */
package com.zalviro.sns.a.api;

import android.content.Context;

import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.ParametersUtils;

/**
 * 设置中心接口
 * 
 */
public class SettingCenterApi extends BaseApi {
	private Context context;
	
	
	public SettingCenterApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 反馈信息提交
	 *
	 * @param parametersUtils
	 *            反馈提交的参数
	 */
	public String submitFaeeback(ParametersUtils parametersUtils)
			throws Exception {
		// The map is passed through unchanged, so any required keys must already be in
		// parametersUtils.
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v2/suggest"
				+ "?", parametersUtils.getTreeMap());
	}

}
