/*
 * Account loader for login (100000), registration steps (1001 to 1003), code 1000, third-party
 * login (3400), a token fetch (1004) and a callback call (3500). Each public method fills an
 * ApiRequest and executes it, and handleInBackground calls UserApi or CallbackApi, checks with
 * isSuccess and mostly parses the body's "result" field into a bean. Most cases keep the raw body
 * in the private response field, while 1000 and 3500 use the inherited result field. The callbacks
 * hide the loading dialog if shown, then forward to the caller's ResultCallback.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.api.CallbackApi;
import com.zalviro.sns.api.UserApi;
import com.zalviro.sns.activity.bean.LoginBean;
import com.zalviro.sns.activity.bean.RegistBean;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.request.ApiRequest;

import org.json.JSONObject;

public final  class UserAccountRequest extends BaseApiRequest {
	/**
	 * Raw body of the latest call for the cases that use it; it is shared by all calls on this
	 * instance.
	 */
	private String response;

	private Context context;
	private ResultCallback callback;

	public UserAccountRequest(ResultCallback callback, Context context) {
		super(callback,context);
		this.context=context;
		// Reads the inherited field, which super(...) has just set.
		this.callback = super.callback;
	};

	/**
	 * 登录处理.
	 * 
	 */
	public final void login(String username, String password) {
		// The username goes into the mobile field, and no act is set for login.
		ApiRequest request = new ApiRequest();
		request.setMobile(username);
		request.setPassword(password);
		execute(100000, request);
	}


	/**
	 * code is stored with setPassword and password with setMobile. An empty password, email or
	 * signature is left unset.
	 */
	public final void register(int act, String account, String code,
			String password, String email, String signature) {
		ApiRequest request = new ApiRequest();
		request.setAct(act);
		request.setOldPassword(account);
		request.setPassword(code);
		if (!TextUtils.isEmpty(password)) {
			request.setMobile(password);
		}
		if (!TextUtils.isEmpty(email)) {
			request.setTicket(email);
		}
		if (!TextUtils.isEmpty(signature)) {
			request.setTokenKey(signature);
		}
		execute(1000, request);
	}

	/**
	 * Code 3500 sends only an optional token key; its case never calls isSuccess, and the callback
	 * receives null.
	 */
	public final void requestYoupaiyunInfo(String token) {
		ApiRequest request = new ApiRequest();
		if (!TextUtils.isEmpty(token)) {
			request.setTokenKey(token);
		}

		execute(3500, request);
	}
	
	/**
	 * The third-party values go through differently named setters: oauth as access token, nickname
	 * as open id, smscode as media type and actname as expires-in, with format "json" and act 1.
	 */
	public final void resetPassword(String oauth, String nickname, String smscode, String actname) {
		ApiRequest request = new ApiRequest();
		if (!TextUtils.isEmpty(null)) {
			request.setTokenKey(null);
		}
		request.setAct(1);
		request.setAccessToken(oauth);
		request.setOpenId(nickname);
		request.setMediaType(smscode);
		request.setFormat("json");
		request.setExpiresIn(actname);
		execute(3400, request);
	}



	/**
	 * Code 1002 sends act and mobile, and the callback receives the parsed bean's message string
	 * rather than a bean.
	 */
	public final void requestVerifyCode(int type, String mobile) {
		ApiRequest request = new ApiRequest();
		request.setAct(type);
		request.setMobile(mobile);
		execute(1002, request);
	}

	/**
	 * type is the act; for type 2 the token key is set even when token is empty, while other types
	 * set it only when non-empty. code becomes the ticket password only when non-empty.
	 */
	public final void requestTicket(String mobile, String mobileCode, int type, String token, String code) {
		ApiRequest request = new ApiRequest();
		request.setAct(type);

		if (!TextUtils.isEmpty(token)) {
			request.setTokenKey(token);

		}
		if (type == 2) {
			request.setAct(type);
			request.setTokenKey(token);

		}
		request.setMobile(mobile);
		request.setTicket(mobileCode);
		if (!TextUtils.isEmpty(code)) {
			request.setTicketPassword(code);
		}
		execute(1003, request);
	}

	/**
	 * Type 2 sends only nickname and ticket; other types also send phonecode as mobile and
	 * verifyCode as password, and the password argument is always sent as the nickname.
	 */
	public final void registerUser(int type, String phonecode, String verifyCode, String upnumberId, String password) {
		ApiRequest request = new ApiRequest();
		request.setAct(type);
		request.setNickname(password);
		if (2 != type) {
			request.setMobile(phonecode);
			request.setPassword(verifyCode);
		}
		request.setTicket(upnumberId);
		execute(1001, request);
	}

	
	/**
	 * Code 1004 sends just the optional token key and yields the bean parsed in that case.
	 */
	public final void requestSmsCode(String param) {
		ApiRequest request = new ApiRequest();
		if (!TextUtils.isEmpty(param)) {
			request.setTokenKey(param);
		}
		execute(1004, request);
	}

	
	@Override
	public final Object handleInBackground(int operation, Object... values) throws Exception {
		ApiRequest request = (ApiRequest) values[0];
		switch (operation) {
		
			case 1002: {
			// Starts as an empty bean, so a false isSuccess still reaches getMsg on that bean
			// rather than on null.
			RegistBean upnumberBean = new RegistBean();
			response = new UserApi(context).requestVerification(request);
			Log.i("info", "获取验证码" + response);
			if (isSuccess(response)) {
				JSONObject json = new JSONObject(response);
				String result = json.optString("result");
				upnumberBean = JsonUtil.fromJson(result, RegistBean.class);
			}
			return upnumberBean.getMsg();
		}
		case 1003: {
			RegistBean ticketBean = new RegistBean();
			response = new UserApi(context).registerTicket(request);
			Log.i("info", "获取ticikcode" + response);
			if (isSuccess(response)) {
				JSONObject json = new JSONObject(response);
				String result = json.optString("result");
				ticketBean = JsonUtil.fromJson(result, RegistBean.class);
			}
			// Like 1002, this returns a single String, the ticket, to the callback instead of the
			// bean.
			return ticketBean.getTicket();
		}
		case 1001: {
			// Unlike 1002 and 1003, this case and login start from null, so a false isSuccess
			// delivers null to onSuccess.
			RegistBean userBean = null;
			response = new UserApi(context).register(request);
			Log.i("info", "注册 " + response);
			if (isSuccess(response)) {
				JSONObject json = new JSONObject(response);
				String result = json.optString("result");
				userBean = JsonUtil.fromJson(result, RegistBean.class);
			}
			return userBean;
		}	
		case 100000: {
			LoginBean loginBean = null;
			response = new UserApi(context).login(request);
			Log.i("info", "登陆 " + response);
			if (isSuccess(response)) {
				JSONObject json = new JSONObject(response);
				String result = json.optString("result");
				loginBean = JsonUtil.fromJson(result, LoginBean.class);
			}
			return loginBean;
		}
		case 1004: {
			YoupaiyunBean upnumberBean = new YoupaiyunBean();
			response = new UserApi(context).fetchUpyunImgToken(request);
			if (isSuccess(response)) {
				JSONObject json = new JSONObject(response);
				String result = json.optString("result");
				upnumberBean = JsonUtil.fromJson(result, YoupaiyunBean.class);
			}
			return upnumberBean;
		}
		case 3500: {
			result = new CallbackApi(context).faceCallback(request);
			break;
		}
		case 3400:
		{
			RegistBean upnumberBean = new RegistBean();
			response = new UserApi(context).oauthLogin(request);
			Log.i("info", "第三方登陆" + response);
			if (isSuccess(response)) {
				JSONObject json = new JSONObject(response);
				String result = json.optString("result");
				upnumberBean = JsonUtil.fromJson(result, RegistBean.class);
			}
			return upnumberBean;
		}
		case 1000: {
			result = new UserApi(context).changePassword(request);
			Log.i("info", "找回密码" + result);
			// Only an exception from isSuccess changes the outcome; otherwise the callback
			// receives null.
			boolean bol = isSuccess(result);
			break;
		}
		}
		return null;
	}

	
	@Override
	public final void onCancelled(int operation) {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		callback.onCancelled(operation);
	}

	
	
	
	@Override
	public final void onSuccess(int operation, Object result) throws Exception {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		callback.onSuccess(operation, result);
	}

	@Override
	public final void onError(int operation, Exception exception, Object extra) {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		callback.onError(operation, exception);
	}
}
