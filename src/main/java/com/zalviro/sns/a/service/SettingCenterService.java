/*
 * Sends feedback and push-switch changes as string maps through the inherited asynTask and posts
 * them in onConnect. Before the listener hears of success, failure or cancellation, any visible
 * CustomProgressDialog is dismissed, so a dialog shown by the caller is always closed when the
 * request ends.
 */
package com.zalviro.sns.a.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.a.api.BaseApi;
import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.CustomProgressDialog;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.JsonUtil;
import com.zalviro.sns.a.base.ParametersUtils;
import com.zalviro.sns.activity.bean.PushBean;

import org.json.JSONObject;

public class SettingCenterService extends BaseService {

	public static final int ACTION_FAEEBACK = 2000;
	public static final int ACTION_POSTPUSH = 2001;
	public Iuioprationlistener iuioprationlistener;

	private Context context;

	public SettingCenterService(Iuioprationlistener mluioprationlistener, Context context) {
		super(mluioprationlistener, context);
		this.iuioprationlistener = mluioprationlistener;
		this.context = context;
	}

	/**
	 * 提交意见反馈
	 * 
	 * @param act
	 * @param post
	 */
	public void submitFaeeback(int act, String post, String tokenkey) {
		// act is sent as a decimal string; the feedback text is added even when null or empty.
		ParametersUtils parametersUtils = new ParametersUtils();
		parametersUtils.addParams("act", "" + act);
		parametersUtils.addParams("feedback", post);
		if (!TextUtils.isEmpty(tokenkey)) {
			parametersUtils.addParams("tokenkey", tokenkey);
		}
		asynTask(ACTION_FAEEBACK, parametersUtils);
	}

	/**
	 * 编辑推送的开关
	 * 
	 * @param act
	 * @param tokenkey
	 * @param pushName
	 * @param value
	 */
	public void postPushSetting(int act, String pushName, int value, String tokenkey) {
		ParametersUtils parametersUtils = new ParametersUtils();
		parametersUtils.addParams("act", "" + act);
		if (!TextUtils.isEmpty(tokenkey)) {
			parametersUtils.addParams("tokenkey", tokenkey);
		}
		// The switch is sent as a parameter named after pushName, and only when pushName is
		// non-empty and value is not -1. For example, pushName "reply" with value 0 adds reply=0,
		// while value -1 sends only act and token.
		if (pushName != null && !pushName.equals("") && value != -1) {
			parametersUtils.addParams(pushName, "" + value);
		}
		asynTask(ACTION_POSTPUSH, parametersUtils);
	}

	@Override
	public void onCancel(int action, Object... params) {
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		iuioprationlistener.cancel(action, params);
	}

	@Override
	public Object onConnect(int action, Object... params) throws Exception {
		Object object = null;
		// Both actions carry a ParametersUtils, so a single cast covers the switch; an unknown
		// action returns null.
		ParametersUtils parametersUtils = (ParametersUtils) params[0];
		switch (action) {
			case ACTION_FAEEBACK:
				object = realsubmitFaeeback(parametersUtils);
				break;
			case ACTION_POSTPUSH:
				object = realPostPushSetting(parametersUtils);
				break;
			default:
				break;
		}
		return object;
	}

	/**
	 * Returns the raw reply string, so the listener gets the unparsed JSON for ACTION_FAEEBACK.
	 */
	private String realsubmitFaeeback(ParametersUtils parametersUtils) throws Exception {
		BaseApi baseApi = new BaseApi(context);
		String jSonData = baseApi.doPost(context, BaseUrl.SERVER_ADDRESS + "/v2/suggest", parametersUtils.getTreeMap());
		Log.i("e", "意见反馈 jSonData:" + jSonData);

		if (validString(jSonData)) {

		}
		return jSonData;
	}

	/**
	 * Parses the "result" member into PushBean; an invalid reply returns an empty PushBean, never
	 * null.
	 */
	private PushBean realPostPushSetting(ParametersUtils parametersUtils) throws Exception {
		BaseApi baseApi = new BaseApi(context);
		PushBean bean = new PushBean();
		jSonData = baseApi.doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/settingPush", parametersUtils.getTreeMap());
		Log.i("e", "推送开关 jSonData:" + jSonData);

		if (validString(jSonData)) {
			// 解析 jsonString
			JSONObject jsonObject = new JSONObject(jSonData);
			bean = (PushBean) JsonUtil.jsonToBean(jsonObject.optString("result"), PushBean.class);
		}
		return bean;
	}

	@Override
	public void onProgressData(int action, Object obj, Object... params) throws Exception {
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}

		iuioprationlistener.sucess(action, obj, params);
	}

	@Override
	public void onFault(int action, Exception exception, Object params) {
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		iuioprationlistener.fault(action, exception, params);
	}

}
