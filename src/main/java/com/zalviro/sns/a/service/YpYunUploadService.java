/*
 * Tells the server to run its photo callback: callBackForMyphoto packs an optional tokenkey into
 * ParametersUtils and submits it under ACTION_CALLBACK_MYPHOTO. onConnect routes that code to a
 * POST whose "result" member is parsed into a LoginBean. The overridden callbacks close the
 * progress dialog before forwarding to the listener.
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
import com.zalviro.sns.activity.bean.LoginBean;

import org.json.JSONObject;

public class YpYunUploadService extends BaseService {

	/**
	 * Only action this service handles; onConnect returns null for any other code.
	 */
	public static final int ACTION_CALLBACK_MYPHOTO = 0x9c4;
	

	private Iuioprationlistener mIuioprationlistener;
	private Context context;

	public YpYunUploadService(Iuioprationlistener mluioprationlistener,
			Context context) {
		super(mluioprationlistener, context);
		mIuioprationlistener = luioprationlistener;
		this.context = context;
	}

	/**
	 * 回调给服务器接口
	 */
	public void callBackForMyphoto(String tokenkey) {
		ParametersUtils utils = new ParametersUtils();
		if (!TextUtils.isEmpty(tokenkey)) {
			utils.addParams("tokenkey", tokenkey);
		}
		asynTask(ACTION_CALLBACK_MYPHOTO, utils);
	}


	/**
	 * 设置我的头像回调
	 */
	private Object realcallBackForMyphoto(ParametersUtils p) throws Exception {
		// An empty LoginBean, not null, is returned when the reply fails validString.
		BaseApi baseApi = new BaseApi(context);
		LoginBean bean = new LoginBean();
		jSonData = baseApi.doPost(context, BaseUrl.SERVER_ADDRESS
				+ "/v1/faceCallback?", p.getTreeMap());
		Log.i("info", "回调数据" + jSonData);
		if (validString(jSonData)) {
			bean = (LoginBean) JsonUtil.jsonToBean(
					new JSONObject(jSonData).optString("result"),
					LoginBean.class);
		}
		return bean;
	}

	

	@Override
	public Object onConnect(int action, Object... params) throws Exception {
		Object object = null;
		// params[0] is cast before the switch, so every action submitted here must carry a
		// ParametersUtils or the cast throws.
		ParametersUtils p = (ParametersUtils) params[0];
		switch (action) {
		case ACTION_CALLBACK_MYPHOTO:
			object = realcallBackForMyphoto(p);
			break;
		default:
			break;
		}
		return object;

	}

	@Override
	public void onCancel(int action, Object... params) {
		// As in the other two callbacks, the dialog is closed before the listener is told.
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		mIuioprationlistener.cancel(action, params);

	}

	@Override
	public void onProgressData(int action, Object data, Object... params)
			throws Exception {
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		mIuioprationlistener.sucess(action, data, params);

	}

	@Override
	public void onFault(int action, Exception exception, Object params) {
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		mIuioprationlistener.fault(action, exception, params);

	}

}
