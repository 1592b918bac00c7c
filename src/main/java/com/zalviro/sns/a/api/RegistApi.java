/*
 * Builds the account requests (login, register, verification, registerTicket, upyunImg,
 * doOauthLogin and userpassword) by filling a ParametersUtils with fields read from a UserParam.
 * Each method hands the resulting map, with a path under BaseUrl.SERVER_ADDRESS, to the inherited
 * doPost or doGet. The methods are independent of one another and keep no state beyond the Context
 * set in the constructor, which is passed to every request call.
 */
package com.zalviro.sns.a.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.ParametersUtils;
import com.zalviro.sns.a.param.UserParam;

public class RegistApi extends BaseApi {
	private Context context;

	public RegistApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Sends only the phone number and the password from the UserParam, and returns the string that
	 * doPost gives back.
	 */
	public String login(UserParam pram) throws Exception {
		ParametersUtils params = new ParametersUtils();
		params.addParams("mobile", pram.getStrPhone());
		params.addParams("password", pram.getStrPassword());

		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/login" + "?", params
				.getTreeMap());
	}

	public String goToLogin(UserParam param) throws Exception {
		ParametersUtils params = new ParametersUtils();
		// When act is 2, both mobile and password are left out, so the request carries only act,
		// nickname and ticket. For any other act, for example 1, all five fields are sent.
		if (2 != param.getAct()) {
			params.addParams("mobile", param.getStrPhone());
		}
		// Concatenating with an empty string turns the numeric act into its decimal text, so 2
		// becomes "2".
		params.addParams("act", "" + param.getAct());
		if (2 != param.getAct()) {
			params.addParams("password", param.getStrPassword());
		}
		params.addParams("nickname", param.getNickname());
		params.addParams("ticket",param.getTicketCode());
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/register" + "?",
				params.getTreeMap());
	}

	/**
	 * Unlike the POST methods, this one encodes the fields into the query string with getParams
	 * and appends them after "?", so the URL itself carries mobile and act.
	 */
	public String getMsg(UserParam param)throws Exception {
		ParametersUtils params = new ParametersUtils();
		params.addParams("mobile", param.getStrPhone());
		params.addParams("act", ""+param.getAct());
		return doGet(context, BaseUrl.SERVER_ADDRESS + "/v1/verification" + "?"+getParams(params.getTreeMap()));
	}
	/**
	 * This is also a GET with a query built from mobile and ticketCode. The key here is
	 * ticketCode, while goToLogin sends the same value under the key ticket.
	 */
	public String getRisterTicket(UserParam param){
		ParametersUtils params = new ParametersUtils();
		params.addParams("mobile", param.getStrPhone());
		params.addParams("ticketCode", param.getTicketCode());
		return doGet(context, BaseUrl.SERVER_ADDRESS + "/v1/registerTicket" + "?"+getParams(params.getTreeMap()));
	}
	public String getUpYunImg(UserParam param)throws Exception {
		ParametersUtils params = new ParametersUtils();
		// Only the tokenkey is sent.
		params.addParams("tokenkey", param.getTokenkey());
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v2/upyunImg" + "?", params.getTreeMap());
	}
	/**
	 * 三方登入
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public String getThridLogin(UserParam user)throws Exception{
		// format is fixed to json. The other four values are copied straight from the UserParam
		// with no empty check.
		ParametersUtils params = new ParametersUtils();
		params.addParams("accesstoken", user.getAccesstoken());
		params.addParams("openid", user.getOpenid());
		params.addParams("mediatype", user.getMediatype());
		params.addParams("format", "json");
		params.addParams("expires_in", user.getExpires_in());
		
		return doPost(context, BaseUrl.SERVER_ADDRESS+ "/v1/doOauthLogin"+"?", params.getTreeMap());
		
	}
	/**
	 * 重置/修改密码
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public String getAccountPwd(UserParam user)throws Exception{
		ParametersUtils params = new ParametersUtils();
		params.addParams("act", ""+user.getAct()); //0:是更改,1是重置(找回密码)--(必填)
		
		// Each optional key is left out when its value is null or empty, so one method serves both
		// values of act with different sets of fields.
		if(!TextUtils.isEmpty(user.getOldpwd())){
			params.addParams("oldpwd", user.getOldpwd());//旧密码--(选填)
		}
		params.addParams("newpwd",user.getStrPassword());//新密码--(必填)
		
		if(!TextUtils.isEmpty(user.getStrPhone())){
			params.addParams("mobile",user.getStrPhone());//手机号--(选填)
		}
		if(!TextUtils.isEmpty(user.getTicketCode())){
			params.addParams("ticket",user.getTicketCode());//验证码--(选填)
		}
		if(!TextUtils.isEmpty(user.getTokenkey())){
			params.addParams("tokenkey",user.getTokenkey());//tokenkey--(选填)
		}
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/userpassword" + "?", params.getTreeMap());
	}
}
