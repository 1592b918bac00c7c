/*
 * Sends a device-token binding request off the caller's thread. bindUmeng packs its arguments into
 * UmengParams and queues them under ACTION_BIND_UMENG. onConnect routes that code to
 * realBindUmeng, which calls UmengApi and validates the reply. The remaining callbacks close any
 * visible CustomProgressDialog and then forward cancel, success or fault to the listener.
 */
package com.zalviro.sns.a.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.a.api.UmengApi;
import com.zalviro.sns.a.base.CustomProgressDialog;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.param.UmengParams;

/**
 * 绑定的Service
 */
public class BindUmengService extends BaseService {
	private Context context;
	private static final int ACTION_BIND_UMENG = 2500;
	/**
	 * Field initializers run after the super constructor has returned, so this picks up the
	 * listener BaseService already stored.
	 */
	private Iuioprationlistener mIuioprationlistener = luioprationlistener;

	public void bindUmeng(int type, String device_token, String channelid, String appver, int register, String tokenkey) {
		UmengParams umengParams = new UmengParams();
		umengParams.setType(type);
		umengParams.setDevice_token(device_token);
		umengParams.setChannelid(channelid);
		umengParams.setAppver(appver);
		umengParams.setRegister(register);
		// A null or empty token leaves tokenkey null in the params.
		if (!TextUtils.isEmpty(tokenkey)) {
			umengParams.setTokenkey(tokenkey);
		}
		asynTask(ACTION_BIND_UMENG, umengParams);
	}

	public BindUmengService(Iuioprationlistener mluioprationlistener, Context context) {
		super(mluioprationlistener, context);
		this.context = context;
	}

	@Override
	public Object onConnect(int code, Object... args) throws Exception {

		Object object = null;
		// The cast happens before the code is checked, so args[0] must be a UmengParams for any
		// code; an unknown code returns null.
		UmengParams p = (UmengParams) args[0];
		switch (code) {
		case ACTION_BIND_UMENG:
			object = realBindUmeng(p);
			break;

		default:
			break;

		}
		return object;
	}

	private String realBindUmeng(UmengParams p) throws Exception {
		UmengApi api = new UmengApi(context);
		// The reply is stored, logged and checked: error statuses throw from validString and reach
		// onFault. Null is the result on success.
		jSonData = api.bindUmeng(p);
		Log.i("info", "绑定数据" + jSonData);
		validString(jSonData);
		return null;

	}
	@Override
	public void onCancel(int code, Object... args) {
		// All three callbacks dismiss a visible dialog before notifying the listener, so the
		// dialog closes whatever the outcome.
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		mIuioprationlistener.cancel(code, args);
	}

	@Override
	public void onProgressData(int code, Object values, Object... args)
			throws Exception {
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		mIuioprationlistener.sucess(code, values, args);
	}


	@Override
	public void onFault(int code, Exception exception, Object args) {
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		mIuioprationlistener.fault(code, exception, args);
	}
}
