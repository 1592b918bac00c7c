/*
 * Runs the diary API calls for a ResultCallback. Each public method packs a ParamMap and passes it
 * to execute with an operation code, and handleInBackground later uses that code to pick the
 * endpoint, fetch the reply and turn it into a typed result. The three list lookups go out as
 * query strings through requestUrl, while saving, friendship changes and every other code go
 * through requestWithParams. Outcomes return through onSuccess, onError and onCancelled, which
 * pass straight to the callback held by the base class.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.util.Log;

import com.zalviro.sns.a.bean.DiaryPhotoResult;
import com.zalviro.sns.a.bean.MyDiaryResult;
import com.zalviro.sns.a.bean.PostListBean;
import com.zalviro.sns.a.bean.topic.PostsBaseBean;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.api.ApiClient;
import com.zalviro.sns.ui.net.HttpConfig;

import org.json.JSONObject;

/**
 * 美丽日记：我的日记、日记内容列表、日记的图片、保存日记、关注作者、图片传完后发布日记
 */
public final class DiaryRequest extends BaseApiRequest {
	/**
	 * These codes are also the operation number callers receive, so each must stay distinct; the
	 * switches below match them only by value.
	 */
	public static final int MY_DIARIES = 8261;
	public static final int PHOTOS = 8262;
	public static final int SAVE = 8263;
	public static final int LIST = 8264;
	public static final int FRIEND = 200;
	public static final int IMG_CALLBACK = 3101;

	/**
	 * Kept here as well as in the base class because handleInBackground builds a new ApiClient
	 * from it on every call.
	 */
	private Context context;

	public DiaryRequest(ResultCallback callback, Context context) {
		super(callback, context);
		this.context = context;
	}

	public final void loadMyDiaries(String token) {
		ParamMap params = new ParamMap();
		params.put("tokenkey", token);
		execute(MY_DIARIES, params);
	}

	/** type 11 全部日记，12 某本日记(tid)的内容，19 某个项目(code)的日记 */
	public final void loadList(int type, int id, int lastid, String token) {
		ParamMap params = new ParamMap();
		params.put("type", "" + type);
		// Type 19 sends the id under the key code and any other type under tid: loadList(12, 345,
		// 0, t) sends type=12 and tid=345, while loadList(19, 7, 50, t) sends type=19, code=7 and
		// lastid=50.
		params.put(type == 19 ? "code" : "tid", "" + id);
		// A lastid of 0 or below is left out, so a first page is requested with no cursor.
		if (lastid > 0) {
			params.put("lastid", "" + lastid);
		}
		params.put("tokenkey", token);
		execute(LIST, params);
	}

	public final void loadPhotos(int tid, int before, String token) {
		ParamMap params = new ParamMap();
		params.put("tid", "" + tid);
		params.put("before", "" + before);
		params.put("tokenkey", token);
		execute(PHOTOS, params);
	}

	/**
	 * post sends whatever params the caller built under any code; codes other than the three
	 * lookups end in the requestWithParams branches below.
	 */
	public final void post(int operation, ParamMap params) {
		execute(operation, params);
	}

	@Override
	public final Object handleInBackground(int operation, Object... values) throws Exception {
		// values[0] must be the ParamMap handed to execute; any other type fails here with a
		// ClassCastException.
		ParamMap params = (ParamMap) values[0];
		ApiClient client = new ApiClient(context);
		switch (operation) {
		case MY_DIARIES:
			result = client.requestUrl(context, HttpConfig.apiUrl + "/v1/myDiary?" + ApiClient.buildQuery(params.getParams()));
			break;
		case LIST:
			result = client.requestUrl(context, HttpConfig.apiUrl + "/v1/diaryList?" + ApiClient.buildQuery(params.getParams()));
			break;
		case PHOTOS:
			result = client.requestUrl(context, HttpConfig.apiUrl + "/v1/diaryPhoto?" + ApiClient.buildQuery(params.getParams()));
			break;
		case SAVE:
			result = client.requestWithParams(context, HttpConfig.apiUrl + "/v1/saveDiary?", params.getParams());
			break;
		case FRIEND:
			result = client.requestWithParams(context, HttpConfig.apiUrl + "/v1/friend?", params.getParams());
			break;
		// default covers IMG_CALLBACK and any code not listed above, all posting to the
		// image-callback endpoint.
		default:
			result = client.requestWithParams(context, HttpConfig.apiUrl + "/v4/imgCallback?", params.getParams());
			break;
		}
		Log.i("info", "日记 " + operation + " " + result);
		// When isSuccess rejects the reply, null is returned and none of the parsing below runs.
		if (!isSuccess(result)) {
			return null;
		}
		// Parsing differs by code: MY_DIARIES and LIST share MyDiaryResult, IMG_CALLBACK and
		// FRIEND parse only the nested result string, and SAVE or any other code returns the
		// result object, which optJSONObject gives as null when that key is missing or not an
		// object.
		switch (operation) {
		case MY_DIARIES:
		case LIST:
			return JsonUtil.fromJson(result, MyDiaryResult.class);
		case IMG_CALLBACK:
			return JsonUtil.fromJson(new JSONObject(result).optString("result"), PostListBean.class);
		case PHOTOS:
			return JsonUtil.fromJson(result, DiaryPhotoResult.class);
		case FRIEND:
			return JsonUtil.fromJson(new JSONObject(result).optString("result"), PostsBaseBean.class);
		default:
			return new JSONObject(result).optJSONObject("result");
		}
	}

	@Override
	public final void onCancelled(int operation) {
		callback.onCancelled(operation);
	}

	@Override
	public final void onSuccess(int operation, Object result) throws Exception {
		callback.onSuccess(operation, result);
	}

	@Override
	public final void onError(int operation, Exception exception, Object extra) {
		// The extra argument is dropped; only the operation code and the exception reach the
		// callback.
		callback.onError(operation, exception);
	}
}
