/*
 * Runs the account requests off the caller's thread: login, third-party login, SMS code, code
 * verification, registration, password change, image-token fetch and share callback. Each public
 * method fills a UserParam and queues it with asynTask under its own action code. onConnect casts
 * the first argument back to UserParam and switches on the code to a real* method. That method
 * calls RegistApi or ShareCallBackApi, checks the reply with validString and, on success, maps the
 * reply's result field to a bean or a single field. The callbacks close a visible
 * CustomProgressDialog before notifying the listener.
 */
package com.zalviro.sns.a.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.a.api.RegistApi;
import com.zalviro.sns.a.api.ShareCallBackApi;
import com.zalviro.sns.a.base.CustomProgressDialog;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.JsonUtil;
import com.zalviro.sns.activity.bean.LoginBean;
import com.zalviro.sns.activity.bean.RegistBean;
import com.zalviro.sns.activity.bean.Response;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.a.param.UserParam;

import org.json.JSONObject;

/**
 * 注册登录提交应用方法
 */
public class LoginService extends BaseService {
	private Context context;
	/**
	 * The action code for password login sits far above the other codes, which range from 1000 to
	 * 3500.
	 */
	public static final int NT_START = 100000;
	public static final int ACTION_OAUTH_LOGIN = 3400;// 第三发登陆
	public static final int ACTION_FIND_PWD = 1000;// 找回账户和密码
	public static final int ACTION_REGIST = 1001;// 获取账号和注册
	public static final int ACATION_GET_VERFICATION = 1003;// 验证
	public static final int ACITON_FACE_CALL_BACK = 3500;// 分享回调
	public static final int ACTION_GET_UPYUNIMAG = 1004;// 获取又拍云图片token
	public static final int ACTION_GET_MSG = 1002;// 获取验证码

	private Iuioprationlistener lIuioprationlistener;// 事件源

	public LoginService(Iuioprationlistener mluioprationlistener, Context context) {
		super(mluioprationlistener, context);
		this.context = context;
		// Copies the listener that BaseService stored from the constructor argument, so both
		// fields refer to the same object.
		lIuioprationlistener = luioprationlistener;
	}

	/**
	 * 登陆对外的一个方法
	 * */
	public void loginAction(String strphone, String strPassword) {

		UserParam mUserParam = new UserParam();
		mUserParam.setStrPhone(strphone);
		mUserParam.setStrPassword(strPassword);
		// Queued under NT_START, which onConnect routes to realLogin.
		asynTask(NT_START, mUserParam);

	}

	/**
	 * 找回密码
	 * */
	public void findpwd(int act, String oldpwd, String newpwd, String strPhone, String strTiketCode, String TokenCode) {
		UserParam mUserParam = new UserParam();
		mUserParam.setAct(act);
		mUserParam.setOldpwd(oldpwd);
		mUserParam.setStrPassword(newpwd);
		// Phone, ticket and token are set only when non-empty; otherwise those fields keep
		// whatever UserParam holds by default.
		if (!TextUtils.isEmpty(strPhone)) {
			mUserParam.setStrPhone(strPhone);
		}
		if (!TextUtils.isEmpty(strTiketCode)) {
			mUserParam.setTicketCode(strTiketCode);
		}
		if (!TextUtils.isEmpty(TokenCode)) {
			mUserParam.setTokenkey(TokenCode);
		}
		asynTask(ACTION_FIND_PWD, mUserParam);
	}

	/**
	 * 分享回调
	 * */
	public void fackCallBack(String tokenKey) {
		UserParam userParam = new UserParam();
		if (!TextUtils.isEmpty(tokenKey)) {
			userParam.setTokenkey(tokenKey);
		}
		asynTask(ACITON_FACE_CALL_BACK, userParam);
	}

	/***
	 * 第三方登陆
	 * 
	 */
	public void thridLogin(String oauth_token, String openID, String mediatype, String expires_in) {
		UserParam mUserParam = new UserParam();
		mUserParam.setAccesstoken(oauth_token);
		mUserParam.setOpenid(openID);
		mUserParam.setMediatype(mediatype);
		// The format is fixed to "json" for every third-party login request.
		mUserParam.setFormat("json");
		mUserParam.setExpires_in(expires_in);
		asynTask(ACTION_OAUTH_LOGIN, mUserParam);
	}

	/***
	 * 获取短信验证码
	 */
	public void getMsg(int mode, String phone) {
		UserParam mUserParam = new UserParam();
		mUserParam.setAct(mode);
		mUserParam.setStrPhone(phone);
		asynTask(ACTION_GET_MSG, mUserParam);
	}

	public void verficationMsg(String phone, String verfication) {
		UserParam mUserParam = new UserParam();
		mUserParam.setStrPhone(phone);
		mUserParam.setTicketCode(verfication);
		asynTask(ACATION_GET_VERFICATION, mUserParam);
	}

	public void regist(int act, String phone, String pwd, String strUserName, String strTicketCode) {
		UserParam mUserParam = new UserParam();
		mUserParam.setAct(act);
		mUserParam.setTicketCode(strTicketCode);
		// With act 2 only the ticket code and nickname are set; any other act, for example 1, also
		// sets phone and password.
		if (2 != act) {
			mUserParam.setStrPhone(phone);
			mUserParam.setStrPassword(pwd);
		}
		mUserParam.setNickname(strUserName);
		asynTask(ACTION_REGIST, mUserParam);
	}

	public void upYunImage(String tokenKey) {
		UserParam userParam = new UserParam();
		// A null or empty token is simply not set on the params.
		if (!TextUtils.isEmpty(tokenKey)) {
			userParam.setTokenkey(tokenKey);
		}
		asynTask(ACTION_GET_UPYUNIMAG, userParam);
	}

	/**
	 * Holds the latest reply for the login, third-party, code, registration and image-token calls;
	 * the password and share calls write the inherited jSonData instead.
	 */
	private String jsonDate;

	@Override
	public Object onConnect(int code, Object... args) throws Exception {
		Object object = null;
		// The cast runs before the switch, so every code needs a UserParam first argument; an
		// unknown code yields null.
		UserParam param = (UserParam) args[0];
		switch (code) {
		case NT_START:
			object = realLogin(param);
			break;
		case ACTION_OAUTH_LOGIN:
			object = realThridLogin(param);
			break;
		case ACATION_GET_VERFICATION:
			object = realVerfication(param);
			break;
		case ACTION_GET_MSG:
			object = realGetMsg(param);
			break;
		case ACTION_REGIST:
			object = realRegist(param);
			break;
		case ACTION_GET_UPYUNIMAG:
			object = realupImage(param);
			break;
		case ACTION_FIND_PWD:
			object = realaccounPwd(param);
			break;
		case ACITON_FACE_CALL_BACK:
			object = realFaceCallBack(param);
			break;
		default:
			break;
		}
		return object;
	}

	private Response realaccounPwd(UserParam p) throws Exception {

		RegistApi registApi = new RegistApi(context);
		jSonData = registApi.getAccountPwd(p);
		Log.i("info", "找回密码" + jSonData);
		// The reply is checked only so that error statuses throw; a passing reply still yields
		// null.
		if (validString(jSonData)) {

		}
		return null;

	}

	private String realFaceCallBack(UserParam params) throws Exception {
		ShareCallBackApi sBackApi = new ShareCallBackApi(context);
		// This reply is stored without going through validString, and the method returns null
		// whatever the reply contains.
		jSonData = sBackApi.faceCallBack(params);
		return null;
	}

	private Object realThridLogin(UserParam p) throws Exception {

		// Starts as an empty RegistBean, so an unknown status (validString returns false) still
		// returns a non-null bean, whereas realLogin and realRegist return null in that case.
		RegistBean mRegistBean = new RegistBean();
		RegistApi mRegistApi = new RegistApi(context);
		jsonDate = mRegistApi.getThridLogin(p);
		Log.i("info", "第三方登陆" + jsonDate);
		if (validString(jsonDate)) {
			JSONObject jSONObject = new JSONObject(jsonDate);
			String strJsonData = jSONObject.optString("result");
		    mRegistBean = (RegistBean) JsonUtil.jsonToBean(strJsonData, RegistBean.class);
		}
		return mRegistBean;

	}

	private YoupaiyunBean realupImage(UserParam p) throws Exception {
		// As in realThridLogin, an empty bean is returned when validString returns false.
		YoupaiyunBean youpaiyunBean = new YoupaiyunBean();
		RegistApi registApi = new RegistApi(context);
		jsonDate = registApi.getUpYunImg(p);
		if (validString(jsonDate)) {
			JSONObject jSONObject = new JSONObject(jsonDate);
			String strJsonData = jSONObject.optString("result");
			youpaiyunBean = (YoupaiyunBean) JsonUtil.jsonToBean(strJsonData, YoupaiyunBean.class);
		}
		return youpaiyunBean;
	}

	private String realVerfication(UserParam param) throws Exception {
		RegistBean mRegistBean = new RegistBean();
		RegistApi mRegistApi = new RegistApi(context);
		jsonDate = mRegistApi.getRisterTicket(param);
		Log.i("info", "获取ticikcode" + jsonDate);
		if (validString(jsonDate)) {
			JSONObject jSONObject = new JSONObject(jsonDate);
			String strJsonData = jSONObject.optString("result");
			mRegistBean = (RegistBean) JsonUtil.jsonToBean(strJsonData, RegistBean.class);
		}
		// Returns only the ticket field; when validString returns false, it comes from the empty
		// bean created above.
		return mRegistBean.getTicket();
	}

	private String realGetMsg(UserParam param) throws Exception {
		RegistBean mRegistBean = new RegistBean();
		RegistApi mRegistApi = new RegistApi(context);
		jsonDate = mRegistApi.getMsg(param);
		Log.i("info", "获取验证码" + jsonDate);
		if (validString(jsonDate)) {
			JSONObject jSONObject = new JSONObject(jsonDate);
			String strJsonData = jSONObject.optString("result");
			mRegistBean = (RegistBean) JsonUtil.jsonToBean(strJsonData, RegistBean.class);
		}
		// Returns only the msg field of the parsed bean, or of the empty bean when validString
		// returns false.
		return mRegistBean.getMsg();
	}

	/**
	 * 实现登陆的方法
	 * */
	private LoginBean realLogin(UserParam param) throws Exception {
		LoginBean mLoginBean = null;
		String strJsonData = null;

		RegistApi registApi = new RegistApi(context);
		jsonDate = registApi.login(param);
		// A true result means status 200; the reply's result field is then parsed as a LoginBean,
		// and otherwise null is returned.
		if (validString(jsonDate)) {
			JSONObject jSONObject = new JSONObject(jsonDate);
			strJsonData = jSONObject.optString("result");
			mLoginBean = (LoginBean) JsonUtil.jsonToBean(strJsonData, LoginBean.class);
		}
		return mLoginBean;
	}

	private RegistBean realRegist(UserParam param) throws Exception {
		RegistBean mRegistBean = null;
		String strJsonData = null;
		RegistApi mRegistApi = new RegistApi(context);
		// The registration reply comes from goToLogin; its result field becomes the returned
		// RegistBean, or null when validString returns false.
		jsonDate = mRegistApi.goToLogin(param);
		Log.i("info", "注册 " + jsonDate);
		if (validString(jsonDate)) {
			JSONObject jSONObject = new JSONObject(jsonDate);
			strJsonData = jSONObject.optString("result");
			mRegistBean = (RegistBean) JsonUtil.jsonToBean(strJsonData, RegistBean.class);
		}
		return mRegistBean;
	}

	@Override
	public void onCancel(int code, Object... args) {
		// Each callback closes a visible progress dialog before notifying the listener, so the
		// dialog does not stay open after cancel, success or fault.
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		lIuioprationlistener.cancel(code, args);
	}

	@Override
	public void onProgressData(int code, Object values, Object... args)
			throws Exception {
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		lIuioprationlistener.sucess(code, values, args);
	}

	@Override
	public void onFault(int code, Exception exception, Object args) {
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		lIuioprationlistener.fault(code, exception, args);
	}

}
