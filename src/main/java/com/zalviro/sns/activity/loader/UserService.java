/*
 * Wraps the user-related server calls behind one request class: reports, sign-in, tasks, the
 * talent list, addresses, profile, posts, geolocation, map info and city lists. Each public method
 * gathers its arguments into a ParamMap or ApiRequest, leaving out empty or zero values, and calls
 * execute with a numeric code. handleInBackground matches that code, makes the HTTP call through
 * ApiClient or ThreadApi and parses the JSON reply into beans. Several handlers overwrite the
 * shared response field. The callback overrides close any open loading dialog and then forward to
 * resultCallback.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalviro.sns.api.ApiClient;
import com.zalviro.sns.api.ThreadApi;
import com.zalviro.sns.activity.bean.CityListBean;
import com.zalviro.sns.activity.bean.GeosBean;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.activity.bean.ReleasePostBean;
import com.zalviro.sns.activity.bean.SignInBean;
import com.zalviro.sns.activity.bean.TalentBean;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.request.ApiRequest;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request codes passed to execute are matched in handleInBackground; each public method's code must
 * have a branch there that expects the same parameter type (ParamMap or ApiRequest).
 */
public final class UserService extends BaseApiRequest {
	private Context context;
	private String response;
	/**
	 * Set from the constructor argument; the callback overrides call it without a check, so it
	 * must be non-null when a request finishes.
	 */
	public ResultCallback resultCallback;

	public UserService(ResultCallback callback, Context context) {
		super(callback, context);
		this.resultCallback = callback;
		this.context = context;
	}

	/**
	 * The target flag picks the field for id: setPid when true, setTid otherwise. An empty
	 * content is left unset.
	 */
	public final void reportContent(String token, int id, String content,
			boolean target) {
		ApiRequest request = new ApiRequest();
		// The token argument is stored through setComplain and the content through setTokenKey;
		// case 2900 hands the whole request to ThreadApi.getComplaintUrl.
		request.setComplain(token);
		if (target) {
			request.setPid(id);
		} else {
			request.setTid(id);
		}
		if (!TextUtils.isEmpty(content)) {
			request.setTokenKey(content);
		}
		execute(2900, request);
	}

	public final void loadCityList(String act, String parentid) {
		ParamMap map = new ParamMap();
		// Only act "2" sends anything; for any other value no request is executed, so this call
		// triggers no callback.
		if ("2".equals(act)) {
			map.put("act", act);
			map.put("parentid", parentid);
			execute(3089, map);
		}

	}

	public final void signIn(int act, String tokenkey) {
		ParamMap map = new ParamMap();
		// Zero means the act parameter is left out.
		if (act != 0) {
			map.put("act", String.valueOf(act));
		}
		if (!TextUtils.isEmpty(tokenkey)) {
			map.put("tokenkey", tokenkey);
		}
		execute(2901, map);
	}

	public final void loadTasks(String tokenkey) {
		ParamMap map = new ParamMap();
		if (!TextUtils.isEmpty(tokenkey)) {
			map.put("tokenkey", tokenkey);
		}
		execute(2902, map);
	}

	public final void loadTalents(String tokenkey) {
		ParamMap map = new ParamMap();
		if (!TextUtils.isEmpty(tokenkey)) {
			map.put("tokenkey", tokenkey);
		}
		execute(2903, map);
	}

	public final void updateAddress(MyProfileBean address, String tokenkey,
			String act) {
		ParamMap map = new ParamMap();
		if (!TextUtils.isEmpty(tokenkey)) {
			map.put("tokenkey", tokenkey);
		}
		// aid is sent only when act is "3" and aid is nonzero: act "3" with aid 12 adds aid=12,
		// while act "1" with aid 12 leaves it out. address must be non-null because its getters
		// are called unconditionally.
		if (address.getAid() != 0&&"3".equals(act)) {
			map.put("aid", ""+address.getAid());
		}
		map.put("act", act);
		map.put("regionid", address.getCitycode());
		map.put("address", address.getAddress());
		map.put("username", address.getUsername());
		map.put("mobile", address.getMobile());
		map.put("postcode", address.getPostcode());
		
		execute(2904, map);
	}
	public final void loadAddress(MyProfileBean address, String tokenkey) {
		ParamMap map = new ParamMap();
		if (!TextUtils.isEmpty(tokenkey)) {
			map.put("tokenkey", tokenkey);
		}
		// The uid goes out as its decimal string, so a zero uid is still sent as "0".
		map.put("uid", ""+address.getUid());
		execute(2905, map);
	}

	public final void updateProfile(String tokenkey, String nickname, int gender,
			String signature, String citycode) {
		ParamMap map = new ParamMap();
		if (!TextUtils.isEmpty(tokenkey)) {
			map.put("tokenkey", tokenkey);
		}
		if (!TextUtils.isEmpty(nickname)) {
			map.put("nickname", nickname);
		}
		if (gender!=0) {
			map.put("gender", String.valueOf(gender));
		}
		// signature is checked only for null, so an empty string is still sent, unlike nickname
		// and citycode, which are dropped when empty.
		if (signature!=null) {
			map.put("signature", signature);
		}
		if (!TextUtils.isEmpty(citycode)) {
			map.put("citycode", citycode);
		}
		execute(6001, map);
		
	}


	public final void loadProfile(int uid, String tokenkey) {
		ApiRequest request = new ApiRequest();
		// The uid travels in the request's id field; case 6000 passes the whole request to
		// ThreadApi.getUserInfoUrl.
		request.setId(uid);
		if (!TextUtils.isEmpty(tokenkey)) {
			request.setTokenKey(tokenkey);
		}
		execute(6000, request);
	}

	public final void submitRelease(String title, String desc, String imgUrl,
			String tags, int action) {
		ApiRequest request = new ApiRequest();
		request.setPost(title);
		request.setTags(desc);
		request.setImgback(imgUrl);
		if (!TextUtils.isEmpty(tags)) {
			request.setTokenKey(tags);
		}
		// The action value travels in the id field of the request, sent as cid.
		request.setId(action);
		execute(1100, request);

	}

	public final void publishPost(ReleasePostBean data, String token) {
		ParamMap map = new ParamMap();

		// A null data sends an empty parameter map, without even the tokenkey, because every put
		// sits inside this check.
		if (data != null) {
			if (!TextUtils.isEmpty(data.getImgInfo()))
				map.put("imgindex", data.getImgInfo());
			map.put("post", data.getPost());
			map.put("imgcount", "" + data.getImgcount());
			map.put("tags", data.getTags()); 
			map.put("imgback", "" + data.getImgback());
			// A cid of -1 leaves the parameter out; any other value, 0 included, is sent.
			if (data.getCid() != -1)
				map.put("cid", "" + data.getCid());
			if (!TextUtils.isEmpty(token)) {
				map.put("tokenkey", token);
			}
			if (!TextUtils.isEmpty(data.getImgdesc())) {
				map.put("imgdesc", data.getImgdesc());
			}
		}
		execute(1101, map);

	}

	public final void updateGeo(String tokenkey, float geoLat, float geoLng) {
		ParamMap map = new ParamMap();
		if (!TextUtils.isEmpty(tokenkey)) {
			map.put("tokenkey", tokenkey);
		}
		// Coordinates are sent only when positive, and the request runs only when both are. For
		// example, lat 31.2 with lng 121.5 is sent, while lat 0 or lng -0.1 means nothing is
		// executed and no callback fires.
		if (geoLat > 0) {
			map.put("geoLat", String.valueOf(geoLat));
		}
		if (geoLng > 0) {
			map.put("geoLng", String.valueOf(geoLng));
		}
		if (geoLat > 0 && geoLng > 0) {
			execute(3088, map);
		}
	}

	public final void loadMapInfo(String tokenkey, float geoLat, float geoLng) {
		ParamMap map = new ParamMap();
		if (!TextUtils.isEmpty(tokenkey)) {
			map.put("tokenkey", tokenkey);
		}
		// Unlike updateGeo, both coordinates are always sent, zero or negative included, together
		// with a fixed mapid of 1.
		map.put("mapid", "1");
		map.put("geoLat", String.valueOf(geoLat));
		map.put("geoLng", String.valueOf(geoLng));
		execute(3098, map);
	}

	@Override
	public final Object handleInBackground(int what, Object... params) throws Exception {
		// Codes whose callers pass a ParamMap are checked first. They must stay above the
		// ApiRequest cast below, which would throw ClassCastException on a ParamMap.
		if (what == 3088) {
			return updateGeo((ParamMap) params[0]);
		}
		if (what == 2903) {
			return fetchTalents((ParamMap) params[0]);
		}
		if (what == 2902) {
			return fetchTasks((ParamMap) params[0]);
		}
		if (what == 6001) {
			return fetchUserInfo((ParamMap) params[0]);
		}
		if (what == 3098) {
			return fetchMapInfo((ParamMap) params[0]);
		}
		if (what == 2905) {
			return fetchAdd((ParamMap) params[0]);
		}
		if (what == 2904) {
			return updateAdd((ParamMap) params[0]);
		}
		if (what == 2901) {
			return signIn((ParamMap) params[0]);
		}
		if (what == 3089) {
			return fetchCityList((ParamMap) params[0]);
		}
		if (what == 1101) {
			ParamMap mp = ((ParamMap) params[0]);
			// Returned empty when the reply fails, so code 1101 never hands null to the callback.
			List<ReleaseBean> rbs = new LinkedList<ReleaseBean>();
			response = new ApiClient(context).requestWithParams(context,
					HttpConfig.apiUrl + "/v4/thread?", mp.getParams());
			Log.i("info", "发帖成功" + response);
			if (isSuccess(response)) {
				// On success the whole response, not its result field, is parsed into the list.
				return JsonUtil.parseLinkedList(response, ReleaseBean.class);
			} else {
				return rbs;
			}
		}
		// All remaining request types carry an ApiRequest
		ApiRequest request = (ApiRequest) params[0];
		switch (what) {
		case 2900: {
			MyProfileBean rb = new MyProfileBean();
			ThreadApi report = new ThreadApi(context);
			response = report.getComplaintUrl(request);
			Log.i("info", "举报" + response);
			// The report reply is only checked; the case then breaks out, so code 2900 always
			// returns null.
			isSuccess(response);
			break;
		}

		case 6000: {
			MyProfileBean user = new MyProfileBean();
			ThreadApi profile = new ThreadApi(context);
			response = profile.getUserInfoUrl(request);
			Log.i("info", "获取个人信息" + response);
			// A failed reply yields an empty MyProfileBean instead of null.
			if (isSuccess(response)) {
				String result = new JSONObject(response).optString("result");
				return JsonUtil.fromJson(result, MyProfileBean.class);
			} else {
				return user;
			}
		}
		case 6001:
			return fetchUserInfo((ParamMap) params[0]);
		case 1100: {
			ReleaseBean rn = new ReleaseBean();
			ThreadApi release = new ThreadApi(context);
			response = release.getThreadUrl(request);
			Log.i("info", "发帖成功" + response);
			// As with 6000, a failed reply yields an empty ReleaseBean.
			if (isSuccess(response)) {
				String result = new JSONObject(response).optString("result");
				return JsonUtil.fromJson(result, ReleaseBean.class);
			} else {
				return rn;
			}
		}
		}
		// Reached by 2900 and by any unmatched code whose parameter is an ApiRequest.
		return null;
	}

	/**
	 * Returns the raw response string on success and null otherwise, so code 2904 delivers text
	 * rather than a bean. The local response shadows the field, which stays unchanged.
	 */
	private Object updateAdd(ParamMap params) throws Exception{
		String response = new ApiClient(context).requestWithParams(context, HttpConfig.apiUrl + "/v1/userAddress", params.getParams());
		if (!isSuccess(response)) {
			return null;
		}
		return response;
	}
	
	/**
	 * Calls the same endpoint as updateAdd but parses the reply: result is a JSON string whose
	 * shippingAddress value is itself a JSON array string. If shippingAddress is missing,
	 * optString gives an empty string, and the JSONArray constructor throws a JSONException that
	 * propagates out of handleInBackground.
	 */
	private Object fetchAdd(ParamMap params) throws Exception{
		String response = new ApiClient(context).requestWithParams(context, HttpConfig.apiUrl + "/v1/userAddress", params.getParams());
		if(isSuccess(response)){
			JSONObject object = new JSONObject(response);
			Gson gson = new Gson();
			String result = object.optString("result").toString();
			
			JSONObject objectShow = new JSONObject(result);
			String s = objectShow.optString("shippingAddress");
			JSONArray array = new JSONArray(s);
			// Only the first shipping address is returned; an empty array returns null.
			if (array.length() == 0) {
				return null;
			}
			JSONObject ob = (JSONObject) array.get(0);
			return gson.fromJson(ob.toString(),MyProfileBean.class);
		} else{
			return null;
		}
		
	}
	
	/**
	 * Builds the parameters into the URL query and fetches it with requestUrl, unlike the
	 * requestWithParams calls elsewhere. Returns an empty list, never null, when the reply fails;
	 * a missing totalintegral becomes 0 through optInt.
	 */
	@SuppressWarnings("unchecked")
	private Object fetchTasks(ParamMap params) throws Exception{
		String result = null;
		List<SignInBean> sb = new ArrayList<SignInBean>();
		response = new ApiClient(context).requestUrl(context, HttpConfig.apiUrl
				+ "/v1/getTask?" + ApiClient.buildQuery(params.getParams()));
		Log.i("info", "获得任务成功" + response);
		if (isSuccess(response)) {
			result = new JSONObject(response).optString("result");
			JSONObject jsonObject = new JSONObject(result);
			// A missing "items" leaves the list empty.
			JSONArray items = jsonObject.optJSONArray("items");
			if (items != null) {
				sb = JsonUtil.parseArray(items.toString(), SignInBean.class);
			}
			// The total is stored on the first item only; an empty items array stores it nowhere.
			int powr = jsonObject.optInt("totalintegral");
			if (!sb.isEmpty()) {
				sb.get(0).setTotalintegral(powr);
			}
		} else {
			return sb;
		}
		return sb;
	}

	/**
	 * Returns the raw response whether or not isSuccess accepts it, whereas updateAdd returns null
	 * on failure.
	 */
	private Object signIn(ParamMap params) throws Exception {
		ApiClient api = new ApiClient(context);
		response = api.requestWithParams(context, HttpConfig.apiUrl
				+ "/v1/signin", params.getParams());
		Log.i("info", "签到成功" + response);
		isSuccess(response);
		return response;
	}

	/**
	 * Uses the same query-string fetch as fetchTasks; the callback receives an empty list on
	 * failure or when items is absent.
	 */
	@SuppressWarnings("unchecked")
	private Object fetchTalents(ParamMap params) throws Exception {
		List<TalentBean> sb = new ArrayList<TalentBean>();
		ApiClient api = new ApiClient(context);
		String result = null;
		response = api.requestUrl(context, HttpConfig.apiUrl
				+ "/v1/getTalentList?" + ApiClient.buildQuery(params.getParams()));
		
		Log.i("info", "获得达人列表成功" + response);
		if (isSuccess(response)) {
			result = new JSONObject(response).optString("result");
			JSONObject jsonObject = new JSONObject(result);

			// A missing "items" leaves the list empty.
			JSONArray items = jsonObject.optJSONArray("items");
			if (items != null) {
				sb = JsonUtil.parseArray(items.toString(), TalentBean.class);
			}
			return sb;
		} else {
			return sb;
		}
	}

	/**
	 * Always returns null, so the 3088 callback gets no data whatever the reply.
	 */
	private Object updateGeo(ParamMap mp) throws Exception {
		ApiClient api = new ApiClient(context);
		response = api.requestWithParams(context, HttpConfig.apiUrl
				+ "/v1/updateGeo?", mp.getParams());
		isSuccess(response);
		return null;
	}

	/**
	 * Returns an empty GeosBean unless the reply succeeds, in which case it returns the bean
	 * parsed from the result field.
	 */
	private Object fetchMapInfo(ParamMap mp) throws Exception {
		GeosBean geosBean = new GeosBean();
		String response = new ApiClient(context).requestWithParams(context,
				HttpConfig.apiUrl + "/v1/mapInfo", mp.getParams());
		if (isSuccess(response)) {
			String result = new JSONObject(response).optString("result");
			geosBean = JsonUtil.fromJson(result, GeosBean.class);
		}
		return geosBean;
	}

	/**
	 * Returns a typed MyProfileBean, empty on failure; the local response leaves the field
	 * untouched.
	 */
	private MyProfileBean fetchUserInfo(ParamMap param) throws Exception {
		MyProfileBean show = new MyProfileBean();
		ApiClient httpClient = new ApiClient(context);
		Log.i("info", "获取个人信息");
		String response = httpClient.requestWithParams(context,
				HttpConfig.apiUrl + "/v1/userinfo?", param.getParams());
		if (isSuccess(response)) {
			String result = new JSONObject(response).optString("result");
			return JsonUtil.fromJson(result, MyProfileBean.class);
		} else {
			return show;
		}
	}

	/**
	 * Returns null on a failed reply, unlike the list-returning fetchers. Only the first element
	 * of regionlist is used, and JsonUtil.fillList fills the list from its JSON text. An empty
	 * regionlist makes array.get(0) throw a JSONException.
	 */
	@SuppressWarnings("unchecked")
	private Object fetchCityList(ParamMap param) throws Exception {
		ArrayList<CityListBean> cls = new ArrayList<CityListBean>();
		ApiClient httpClient = new ApiClient(context);
		String response = httpClient.requestUrl(context, HttpConfig.apiUrl
				+ "/v1/cityList?" + ApiClient.buildQuery(param.getParams()));
		if (isSuccess(response)) {
			JSONObject object = new JSONObject(response);
			Gson gson = new Gson();
			String result = object.optString("result").toString();
			JSONObject objectShow = new JSONObject(result);
			String s = objectShow.optString("regionlist");

			JSONArray array = new JSONArray(s);
			Object ob = array.get(0);
			cls = new ArrayList<CityListBean>();

			JsonUtil.fillList(CityListBean.class, cls, ob.toString());
		} else {
			return null;
		}
		return cls;
	}

	@Override
	public final void onCancelled(int what) {
		if (LoadingDialog.isLoading())
			LoadingDialog.hideLoading();
		resultCallback.onCancelled(what);
	}

	/**
	 * The dialog is hidden before forwarding, so it is already closed when the callback reacts to
	 * the result.
	 */
	@Override
	public final void onSuccess(int what, Object result) throws Exception {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		resultCallback.onSuccess(what, result);
	}

	/**
	 * The result argument is dropped; only the code and the exception reach resultCallback.
	 */
	@Override
	public final void onError(int what, Exception ex, Object result) {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		resultCallback.onError(what, ex);
	}

}
