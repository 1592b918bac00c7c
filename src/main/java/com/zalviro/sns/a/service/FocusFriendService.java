/*
 * Sends a follow or unfollow request off the caller's thread. onFocusFriend builds
 * FocusFriendParams and queues them under ACTION_FOCUS_FRIEND. onConnect passes them to
 * realOnfocusFriend, which calls FocusFriendApi. When a reply passes validString, its result field
 * is parsed into a FocusFriendBean. The cancel, success and fault callbacks go straight to the
 * listener and never touch a progress dialog.
 */
package com.zalviro.sns.a.service;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.a.api.FocusFriendApi;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.JsonUtil;
import com.zalviro.sns.activity.bean.FocusFriendBean;
import com.zalviro.sns.a.param.FocusFriendParams;

import org.json.JSONObject;

/**
 * 关注和取消关注
 */
public class FocusFriendService extends BaseService {
	public static final int ACTION_FOCUS_FRIEND = 1500;
	private Context context;

	public FocusFriendService(Iuioprationlistener mluioprationlistener, Context context) {
		super(mluioprationlistener, context);
		this.context = context;
		// The field is declared below but assigned here; it refers to the same listener that
		// BaseService stores.
		lIuioprationlistener = mluioprationlistener;
	}

	private Iuioprationlistener lIuioprationlistener;

	public void onFocusFriend(int act, int uid, String tokenkey) {
		FocusFriendParams params = new FocusFriendParams();
		params.setAct(act);
		params.setUid(uid);
		// A null or empty token leaves tokenkey null.
		if (!TextUtils.isEmpty(tokenkey)) {
			params.setTokenkey(tokenkey);
		}
		asynTask(ACTION_FOCUS_FRIEND, params);
	}

	@Override
	public Object onConnect(int code, Object... args) throws Exception {
		Object object = null;
		// args[0] is cast before the code test, so it must be a FocusFriendParams; any other code
		// returns null.
		FocusFriendParams p = (FocusFriendParams) args[0];
		if (ACTION_FOCUS_FRIEND == code) {
			object = realOnfocusFriend(p);
		}
		return object;
	}

	private FocusFriendBean realOnfocusFriend(FocusFriendParams p) throws Exception {
		FocusFriendBean focusFriendBean = null;
		FocusFriendApi focusFriendApi = new FocusFriendApi(context);
		jSonData = focusFriendApi.onFocusFriend(p);
		// validString either returns true or throws for a known error status; for an unknown
		// status it returns false and this method returns null.
		if (validString(jSonData)) {
			JSONObject jSONObject = new JSONObject(jSonData);
			String result = jSONObject.optString("result");
			focusFriendBean = (FocusFriendBean) JsonUtil.jsonToBean(result, FocusFriendBean.class);
		}
		return focusFriendBean;
	}

	@Override
	public void onCancel(int code, Object... args) {
		lIuioprationlistener.cancel(code, args);
	}

	@Override
	public void onProgressData(int code, Object values, Object... args)
			throws Exception {
		lIuioprationlistener.sucess(code, values, args);
	}

	@Override
	public void onFault(int code, Exception exception, Object args) {
		lIuioprationlistener.fault(code, exception, args);
	}
}
