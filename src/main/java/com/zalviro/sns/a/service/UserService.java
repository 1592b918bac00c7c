/*
 * Wraps the user-related server calls (reporting, sign-in, tasks, talent list, profile read and
 * update, posting, location update) behind integer action codes submitted through the inherited
 * asynTask. Each public method packs its arguments into a UserParam or a ParametersUtils and
 * submits that object with its action code. Empty or zero values are mostly left out. onConnect
 * switches on the code and casts params[0] to the type the matching public method built, then
 * calls a private method that performs the GET or POST and parses the JSON reply. Most of those
 * methods keep the raw reply in the inherited jSonData field. The three overridden callbacks close
 * the shared progress dialog if it is showing and then forward to the listener.
 */
package com.zalviro.sns.a.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.a.api.BaseApi;
import com.zalviro.sns.a.api.UserApi;
import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.CustomProgressDialog;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.JsonUtil;
import com.zalviro.sns.a.base.ParametersUtils;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.activity.bean.ReleasePostBean;
import com.zalviro.sns.activity.bean.SignInBean;
import com.zalviro.sns.activity.bean.TalentBean;
import com.zalviro.sns.a.param.UserParam;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Action codes must stay distinct, since onConnect tells requests apart only by these numbers;
 * ACTION_RELEASE_USE and ACTION_RELEASE_POST differ by one and select the UserParam and
 * ParametersUtils overloads of realRelease.
 */
public class UserService extends BaseService {
	/** 发帖 */
	public static final int ACTION_RELEASE_POST = 0x44d;
	/** 个人信息api */
	public static final int ACTION_GET_USERINFO = 0x1770;
	/** 更新个人信息api */
	public static final int ACTION_UPDATE_USERINFO = 0x1771;
	/** 发帖 */
	public static final int ACTION_RELEASE_USE = 0x44c;
	/** 举报 */
	public static final int ACTION_REPORT_ALARM = 0xb54;
	/** 签到 */
	public static final int ACTION_SIGN_IN = 0xb55;
	/** 任务 */
	public static final int ACTION_GET_TASK = 0xb56;
	/** 达人列表 */
	public static final int ACTION_GET_TALENTLIST = 0xb57;
	
	/**
	 * Action code for updateGeo, dispatched to realUpdateGeo.
	 */
	public static final int ACTION_UPDATE_GEO = 0xc10;
	/**
	 * Same listener that is handed to the superclass; onCancel, onProgressData and onFault report
	 * through this field.
	 */
	public Iuioprationlistener iuioprationlistener;
	/**
	 * Each request builds a fresh UserApi or BaseApi from this context.
	 */
	private Context context;

	public UserService(Iuioprationlistener mluioprationlistener, Context context) {
		super(mluioprationlistener, context);
		iuioprationlistener = mluioprationlistener;
		this.context = context;
	}

	/**
	 * 举报api
	 */
	public void reportAlarm(String complain, int tid,
			String tokenkey, boolean isPid) {
		// The one int becomes either pid or tid depending on isPid, so exactly one of the two is
		// set, while complain is set even when empty.
		UserParam userParam = new UserParam();
		userParam.setComplain(complain);
		if (isPid) {
			userParam.setPid(tid);
		} else {
			userParam.setTid(tid);
		}
		if (!TextUtils.isEmpty(tokenkey)) {
			userParam.setTokenkey(tokenkey);
		}
		asynTask(ACTION_REPORT_ALARM, userParam);
	}

	/**
	 * 用户签到接口
	 */
	public void signIn(int act, String tokenkey) {
		ParametersUtils userParam = new ParametersUtils();
		// An act of 0 counts as absent: signIn(0, key) sends only tokenkey, while signIn(1, key)
		// sends act=1 and tokenkey.
		if (act != 0) {
			userParam.addParams("act", act + "");
		}
		if (!TextUtils.isEmpty(tokenkey)) {
			userParam.addParams("tokenkey", tokenkey);
		}
		asynTask(ACTION_SIGN_IN, userParam);
	}

	/**
	 * 有用户任务接口
	 */
	public void getUserTask(String tokenkey) {
		ParametersUtils userParam = new ParametersUtils();
		if (!TextUtils.isEmpty(tokenkey)) {
			userParam.addParams("tokenkey", tokenkey);
		}
		asynTask(ACTION_GET_TASK, userParam);
	}

	/**
	 * 达人列表接口
	 */
	public void getTalentList(String tokenkey) {
		ParametersUtils userParam = new ParametersUtils();
		if (!TextUtils.isEmpty(tokenkey)) {
			userParam.addParams("tokenkey", tokenkey);
		}
		asynTask(ACTION_GET_TALENTLIST, userParam);
	}

	/**
	 * 更新用户信息接口
	 */
	public void updateUserInfo(String tokenkey, String nickname, int gender,
			String signature, String citycode) {
		// Each field is added only when it carries a value, so the request names only the fields
		// the caller supplied; gender 0 is left out and gender 2 is sent as "2".
		ParametersUtils utils = new ParametersUtils();
		if (!TextUtils.isEmpty(tokenkey)) {
			utils.addParams("tokenkey", tokenkey);
		}
		if (!TextUtils.isEmpty(nickname)) {
			utils.addParams("nickname", nickname);
		}
		if (gender != 0) {
			utils.addParams("gender", gender + "");
		}
		// Only null is checked here, unlike nickname and citycode, so an empty signature is still
		// sent.
		if (signature != null) {
			utils.addParams("signature", signature);
		}
		if (!TextUtils.isEmpty(citycode)) {
			utils.addParams("citycode", citycode);
		}
		asynTask(ACTION_UPDATE_USERINFO, utils);

	}

	/**
	 * 获取用户信息接口
	 */
	public void getUserInfo(int uid, String tokenkey) {
		// uid is always set, even when 0; only tokenkey is optional.
		UserParam userParam = new UserParam();
		userParam.setUid(uid);
		if (!TextUtils.isEmpty(tokenkey)) {
			userParam.setTokenkey(tokenkey);
		}
		asynTask(ACTION_GET_USERINFO, userParam);

	}

	/**
	 * 发帖接口
	 */
	public void release(String post, String tags, String imgback,
			String tokenkey) {
		// post, tags and imgback are set whether or not they are empty.
		UserParam param = new UserParam();
		param.setPost(post);
		param.setTags(tags);
		param.setImgback(imgback);
		if (!TextUtils.isEmpty(tokenkey)) {
			param.setTokenkey(tokenkey);
		}
		asynTask(ACTION_RELEASE_USE, param);
	}

	/**
	 * 发帖接口
	 */
	public void release(ReleasePostBean releasePostBean, String tokenkey) {
		// With a null bean the request is still submitted, carrying no parameters at all.
		ParametersUtils utils = new ParametersUtils();
		if (releasePostBean != null) {
			if (!TextUtils.isEmpty(releasePostBean.getImgInfo())) {
				utils.addParams("imgindex", releasePostBean.getImgInfo());
			}
			utils.addParams("post", releasePostBean.getPost());
			// Once the bean is non-null, imgcount and imgback are always present because
			// concatenation turns them into text; imgindex and imgdesc are sent only when
			// non-empty.
			utils.addParams("imgcount", releasePostBean.getImgcount() + "");
			utils.addParams("tags", releasePostBean.getTags());
			utils.addParams("imgback", releasePostBean.getImgback() + "");
			if (!TextUtils.isEmpty(tokenkey)) {
				utils.addParams("tokenkey", tokenkey);
			}
			if (!TextUtils.isEmpty(releasePostBean.getImgdesc())) {
				utils.addParams("imgdesc", releasePostBean.getImgdesc());
			}
		}
		asynTask(ACTION_RELEASE_POST, utils);
	}

	/**
	 * 更新地理位置接口
	 */
	public void updateGeo(String tokenkey, float geoLat, float geoLng) {
		ParametersUtils utils = new ParametersUtils();
		if (!TextUtils.isEmpty(tokenkey)) {
			utils.addParams("tokenkey", tokenkey);
		}
		// Each axis is checked separately and only strictly positive values are sent: a latitude
		// of -33.9 or exactly 0 is left out.
		if (geoLat > 0) {
			utils.addParams("geoLat", geoLat + "");
		}
		if (geoLng > 0) {
			utils.addParams("geoLng", geoLng + "");
		}
		asynTask(ACTION_UPDATE_GEO, utils);
	}

	@Override
	public Object onConnect(int action, Object... params) throws Exception {
		Object object = null;
		// ParametersUtils actions are tested before the switch; every other code is cast to
		// UserParam, so a new ParametersUtils action must be added to this chain or the cast below
		// throws.
		if (action == ACTION_UPDATE_USERINFO) {// 使用ParametersUtils的参数
			object = realUpdateUserInfo((ParametersUtils) params[0]);
		} else if (action == ACTION_RELEASE_POST) {
			object = realRelease((ParametersUtils) params[0]);
		} else if (action == ACTION_GET_TASK) {
			object = realGetTask((ParametersUtils) params[0]);
		} else if (action == ACTION_SIGN_IN) {
			object = realSignIn((ParametersUtils) params[0]);
		} else if (action == ACTION_GET_TALENTLIST) {
			object = realGetTalentList((ParametersUtils) params[0]);
		} else if (action == ACTION_UPDATE_GEO) {
			object = realUpdateGeo((ParametersUtils) params[0]);
		} else {
			UserParam p = (UserParam) params[0];
			switch (action) {
			case ACTION_RELEASE_USE:
				object = realRelease(p);
				break;
			case ACTION_REPORT_ALARM:
				object = realReportAlarm(p);
				break;
			case ACTION_GET_USERINFO:
				object = realgetUserInfo(p);
				break;
			case ACTION_UPDATE_USERINFO:
				object = realUpdateUserInfo((ParametersUtils) params[0]);
				break;
			// Unknown codes leave the result null.
			default:
				break;
			}
		}

		return object;
	}

	/**
	 * Sends the report through UserApi and logs the reply; the action's result is null whatever
	 * the server answers.
	 */
	private String realReportAlarm(UserParam p) throws Exception {
		MyProfileBean meMeceBean = new MyProfileBean();
		UserApi userApi = new UserApi(context);
		jSonData = userApi.getReportData(p);
		Log.i("info", "举报" + jSonData);
		if (validString(jSonData)) {

		}
		return null;
	}

	/**
	 * Maps the "result" member of the reply to MyProfileBean; when the reply fails validString an
	 * empty bean is returned, not null.
	 */
	private MyProfileBean realgetUserInfo(UserParam p) throws Exception {
		MyProfileBean meMeceBean = new MyProfileBean();
		UserApi userApi = new UserApi(context);
		jSonData = userApi.getUserInfo(p);
		Log.i("info", "获取个人信息" + jSonData);
		if (validString(jSonData)) {
			meMeceBean = (MyProfileBean) JsonUtil.jsonToBean(
					(new JSONObject(jSonData)).optString("result"),
					MyProfileBean.class);
		}
		return meMeceBean;
	}

	/**
	 * 用于处理更新个人信息
	 */
	private MyProfileBean realUpdateUserInfo(ParametersUtils p)
			throws Exception {
		MyProfileBean meMeceBean = new MyProfileBean();
		BaseApi userApi = new BaseApi(context);
		Log.i("info", "获取个人信息");
		// A local jSonData is used here, so the inherited field keeps whatever an earlier action
		// stored.
		String jSonData = userApi.doPost(context, BaseUrl.SERVER_ADDRESS
				+ "/v1/userinfo?", p.getTreeMap());
		if (validString(jSonData)) {
			meMeceBean = (MyProfileBean) JsonUtil.jsonToBean(
					(new JSONObject(jSonData)).optString("result"),
					MyProfileBean.class);
		}
		return meMeceBean;
	}

	/**
	 * 用于处理发帖
	 */
	private ReleaseBean realRelease(UserParam p) throws Exception {
		ReleaseBean releaseBean = new ReleaseBean();
		UserApi api = new UserApi(context);
		jSonData = api.releaseUser(p);
		Log.i("info", "发帖成功" + jSonData);
		if (validString(jSonData)) {
			releaseBean = (ReleaseBean) JsonUtil.jsonToBean(
					(new JSONObject(jSonData)).optString("result"),
					ReleaseBean.class);
		}
		return releaseBean;
	}

	/**
	 * 用于处理签到
	 */
	private String realSignIn(ParametersUtils p) throws Exception {
		// The raw reply string is returned unparsed, so the listener receives JSON text for this
		// action.
		BaseApi baseApi = new BaseApi(context);
		jSonData = baseApi.doPost(context, BaseUrl.SERVER_ADDRESS
				+ "/v1/signin", p.getTreeMap());
		Log.i("info", "签到成功" + jSonData);
		if (validString(jSonData)) {

		}
		return jSonData;
	}

	/**
	 * 用于处理达人列表
	 */
	private ArrayList<TalentBean> realGetTalentList(ParametersUtils p)
			throws Exception {
		BaseApi baseApi = new BaseApi(context);
		// Starts empty so a failed check or a missing "items" array yields an empty list, never
		// null.
		ArrayList<TalentBean> reList = new ArrayList<TalentBean>();
		// Parameters go into the query string through BaseApi.getParams, whereas the POST calls
		// pass the map itself.
		jSonData = baseApi.doGet(context, BaseUrl.SERVER_ADDRESS
				+ "/v1/getTalentList?" + BaseApi.getParams(p.getTreeMap()));
		Log.i("info", "获得达人列表成功" + jSonData);
		if (validString(jSonData)) {
			String itemStr = (new JSONObject(jSonData)).optString("result");// 先剥最外层
			// If the reply lacks "result", optString gives an empty string and this constructor
			// throws a JSONException, which leaves onConnect.
			JSONObject jsonObject = new JSONObject(itemStr);
			// optJSONArray returns null when "items" is missing, and the list then stays empty.
			JSONArray items = jsonObject.optJSONArray("items");
			if (items != null) {
				reList = JsonUtil
						.parseJson2ArrayList(items.toString(), TalentBean.class);
			}
		}
		return reList;
	}

	/**
	 * 用于处理任务列表
	 */
	private List<SignInBean> realGetTask(ParametersUtils p) throws Exception {
		List<SignInBean> reList = new ArrayList<SignInBean>();
		BaseApi baseApi = new BaseApi(context);
		jSonData = baseApi.doGet(context, BaseUrl.SERVER_ADDRESS
				+ "/v1/getTask?" + BaseApi.getParams(p.getTreeMap()));
		Log.i("info", "获得任务成功" + jSonData);
		if (validString(jSonData)) {
			String itemStr = (new JSONObject(jSonData)).optString("result");// 先剥最外层
			JSONObject jsonObject = new JSONObject(itemStr);
			// Same unwrapping as the talent list: "result" holds an object whose "items" array
			// lists the tasks.
			JSONArray items = jsonObject.optJSONArray("items");
			if (items != null) {
				reList = JsonUtil.parseJson2ArrayList(items.toString(), SignInBean.class);
			}
			// 总积分记在第一个任务上
			if (!reList.isEmpty()) {
				// optInt gives 0 when totalintegral is absent; with no tasks parsed the total is
				// not kept anywhere.
				reList.get(0).setTotalintegral(jsonObject.optInt("totalintegral"));
			}
		}
		return reList;
	}

	/**
	 * 用于处理发帖
	 */
	private List<ReleaseBean> realRelease(ParametersUtils p) throws Exception {
		// Unlike the UserParam overload, the whole reply goes to parseJson2ListForReleaseBean
		// without unwrapping "result"; a reply failing validString gives an empty list.
		List<ReleaseBean> reList = new LinkedList<ReleaseBean>();
		BaseApi baseApi = new BaseApi(context);
		jSonData = baseApi.doPost(context, BaseUrl.SERVER_ADDRESS
				+ "/v3/thread?", p.getTreeMap());
		Log.i("info", "发帖成功" + jSonData);
		if (validString(jSonData)) {
			reList = JsonUtil.parseJson2ListForReleaseBean(jSonData,
					ReleaseBean.class);
		}
		return reList;
	}

	/**
	 * 用于处理地址
	 */
	private String realUpdateGeo(ParametersUtils p) throws Exception {
		BaseApi baseApi = new BaseApi(context);
		// The reply is stored in jSonData, but this action's result is null.
		jSonData = baseApi.doPost(context, BaseUrl.SERVER_ADDRESS
				+ "/v1/updateGeo?", p.getTreeMap());
		if (validString(jSonData)) {

		}
		return null;
	}

	@Override
	public void onCancel(int action, Object... params) {
		// Each callback closes the progress dialog first so it does not stay open once the request
		// ends, then forwards to the listener.
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		iuioprationlistener.cancel(action, params);

	}

	@Override
	public void onProgressData(int action, Object data, Object... params)
			throws Exception {
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		iuioprationlistener.sucess(action, data, params);
	}

	@Override
	public void onFault(int action, Exception exception, Object params) {
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		iuioprationlistener.fault(action, exception, params);

	}

}
