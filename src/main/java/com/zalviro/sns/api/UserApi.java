/*
 * Sends account requests: login, registration, verification codes, registration tickets, the upyun
 * image token, OAuth login and password changes. Each method fills a ParamMap from an ApiRequest.
 * Only requestVerification puts its parameters into the URL through buildQuery and requestUrl; all
 * other methods hand them to requestWithParams. Results are the response string, or null on any
 * failure.
 */
package com.zalviro.sns.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.activity.request.ApiRequest;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.ParamMap;

/**
 * 与用户相关的Api调用
 * 
 */
final public class UserApi extends ApiClient {
	private Context context;

	public UserApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 用户登录
	 * 
	 * @throws Exception
	 */
	final public String login(ApiRequest request) throws Exception {
		ParamMap params = new ParamMap();
		// mobile and password are always put, with no emptiness check.
		params.put("mobile", request.getMobile());
		params.put("password", request.getPassword());
		return requestWithParams(context,HttpConfig.apiUrl + "/v1/login?",
				params.getParams());
	}

	/**
	 * 用户注册
	 * 
	 * @param request
	 * @return JsonString
	 * @throws Exception
	 */
	final public String register(ApiRequest request) throws Exception {
		ParamMap params = new ParamMap();
		// Act 2 sends neither mobile nor password, only act, nickname and ticket; any other act
		// sends all five parameters.
		if (2 != request.getAct()) {
			params.put("mobile", request.getMobile());
		}
		params.put("act", "" + request.getAct());

		if (2 != request.getAct()) {
			params.put("password", request.getPassword());
		}
		params.put("nickname", request.getNickname());
		params.put("ticket", request.getTicket());
		return requestWithParams(context,HttpConfig.apiUrl + "/v1/register?",
				params.getParams());
	}
	/**
	 * 获取用户验证码
	 * 
	 * @param request
	 * @return JsonString
	 * @throws Exception
	 */
	final public String requestVerification(ApiRequest request) throws Exception {
		ParamMap params = new ParamMap();
		params.put("mobile", request.getMobile());
		// These values end up in the URL query in sorted key order, so act comes before mobile.
		params.put("act", "" + request.getAct());
		return requestUrl(
				context,
				HttpConfig.apiUrl + "/v1/verification?"
						+ buildQuery(params.getParams()));
	}

	/**
	 * 获得用户验证ticker
	 * 
	 * @param request
	 * @return JsonString
	 */
	final public String registerTicket(ApiRequest request) throws Exception {
		ParamMap params = new ParamMap();
		params.put("act", "" + request.getAct());
		if (!TextUtils.isEmpty(request.getTokenKey())) {
			params.put("tokenkey", request.getTokenKey());
		}
		// For act 2, tokenkey is put even when it is empty, after the conditional put above.
		if (request.getAct() == 2) {
			params.put("act", "" + request.getAct());
			params.put("tokenkey", request.getTokenKey());

		}
		params.put("mobile", request.getMobile());
		// The ticket goes under the key ticketCode here, whereas register sends it under ticket.
		params.put("ticketCode", request.getTicket());
		// The password is added only when non-empty. It goes in the request body, not the URL.
		if (!TextUtils.isEmpty(request.getTicketPassword())) {
			params.put("password", request.getTicketPassword());
		}

		return requestWithParams(context, HttpConfig.apiUrl + "/v1/registerTicket?",
				params.getParams());
	}

	/**
	 * 获取UPYUN操作token
	 * 
	 * @param request
	 * @return JsonString
	 * @throws Exception
	 */

	final public String fetchUpyunImgToken(ApiRequest request)
			throws Exception {
		ParamMap params = new ParamMap();
		// tokenkey is the only parameter and is put without an emptiness check.
		params.put("tokenkey", request.getTokenKey());

		return requestWithParams(context,HttpConfig.apiUrl + "/v2/upyunImg?",
				params.getParams());
	}

	/**
	 * 用户OAuth
	 * 
	 * @param request
	 * @return JsonString
	 * @throws Exception
	 */
	final public String oauthLogin(ApiRequest request) throws Exception {
		ParamMap params = new ParamMap();
		if (!TextUtils.isEmpty(request.getTokenKey())) {
			params.put("tokenkey", request.getTokenKey());
		}
		params.put("act", "" + request.getAct());
		params.put("accesstoken", request.getAccessToken());
		params.put("openid", request.getOpenId());
		params.put("mediatype", request.getMediaType());
		// format is fixed to json; the token is optional, while the OAuth fields are always sent.
		params.put("format", "json");
		params.put("expires_in", request.getExpiresIn());
		return requestWithParams(context, HttpConfig.apiUrl + "/v1/doOauthLogin?",
				params.getParams());
	}

	/**
	 * 更改密码
	 * 
	 * @param request
	 * @return JsonString
	 * @throws Exception
	 */
	final public String changePassword(ApiRequest request) throws Exception {
		ParamMap params = new ParamMap();
		params.put("act", "" + request.getAct());
		// oldpwd, mobile, ticket and tokenkey are each added only when non-empty, while act and
		// newpwd are always sent.
		if (!TextUtils.isEmpty(request.getOldPassword())) {
			params.put("oldpwd", request.getOldPassword());
		}
		params.put("newpwd", request.getPassword());
		if (!TextUtils.isEmpty(request.getMobile())) {
			params.put("mobile", request.getMobile());
		}
		if (!TextUtils.isEmpty(request.getTicket())) {
			params.put("ticket", request.getTicket());
		}
		if (!TextUtils.isEmpty(request.getTokenKey())) {
			params.put("tokenkey", request.getTokenKey());
		}
		return requestWithParams(context,HttpConfig.apiUrl + "/v1/userpassword?",
				params.getParams());
	}

}
