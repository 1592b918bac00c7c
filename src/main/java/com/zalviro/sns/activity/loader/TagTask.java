/*
 * Fetches, searches, pages and pins tags, turning server replies into tag beans for a
 * ResultCallback. Public methods build either a ParamMap (codes 1701 and 1702) or a ListRequest
 * (2100, 2101, 2103, 1700) and pass it to execute with a code. handleInBackground dispatches on
 * the same code and parses the "result" member of successful replies. Every callback first hides
 * the shared LoadingDialog if it is showing, then forwards to the listener.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.activity.bean.SearchTListBean;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.activity.request.ListRequest;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.api.ApiClient;
import com.zalviro.sns.api.TagApi;

import java.util.ArrayList;

import org.json.JSONObject;

public final class TagTask extends BaseApiRequest {

	private ResultCallback listener;
	private Context context;

	/**
	 * @Title: subscribeTag
	 * @Description: 请求标签，传入tagid时使用另一个请求code
	 */
	public final void subscribeTag(int tagId, String tokenKey) {
		ParamMap params = new ParamMap();
		// Code stays 1701 when tagId is 0; a nonzero tagId adds the tagid parameter and switches
		// to 1702, e.g. tagId 12 gives code 1702 with tagid "12". Both codes end in fetchTags, so
		// the code only tells the callback which form was sent.
		int code = 1701;
		params.put("act", "0");
		if (tagId != 0) {
			params.put("tagid", String.valueOf(tagId));
			code = 1702;
		}
		if (!TextUtils.isEmpty(tokenKey)) {
			params.put("tokenkey", tokenKey);
		}
		params.put("type", "4");
		execute(code, params);
	}

	/**
	 * @Title: fetchTags
	 * @Description: 通过接口调取标签
	 */
	private ArrayList<GetTagBean> fetchTags(ParamMap params) throws Exception {
		ArrayList<GetTagBean> tagList = new ArrayList<>();
		String adds = HttpConfig.apiUrl + "/v1/tags";
		// The ParamMap entries are sent as request parameters to the /v1/tags endpoint.
		String JsonResult = new ApiClient(context).requestWithParams(context, adds, params.getParams());
		if (this.isSuccess(JsonResult)) {
			return JsonUtil.parseArray(new JSONObject(JsonResult).optString("result"), GetTagBean.class);
		}
		// On failure an empty list is returned rather than null, so callers can iterate without a
		// null check.
		return tagList;
	}

	/**
	 * @Title: searchTags
	 * @Description: 根据关键字搜索标签
	 */
	public final void searchTags(int act, int page, int pageSize, int uid,
			int type, String tokenKey, int tagId, String poiId) {
		ListRequest request = new ListRequest();
		request.setAct(act);
		request.setPage(page);
		request.setPageSize(pageSize);
		// -1 marks "no uid" and is left off; any other value, 0 included, is sent.
		if (uid != -1) {
			request.setUid(uid);
		}
		request.setType(type);
		if (!TextUtils.isEmpty(tokenKey)) {
			request.setTokenKey(tokenKey);
		}
		if (!TextUtils.isEmpty(poiId)) {
			request.setPoiId(poiId);
		}
		// tagId is always set, even when 0, unlike the optional token and poiId.
		request.setTagId(tagId);
		execute(2100, request);
	}

	public final void queryTags(int act, int page, int pageSize, int uid, int type, String tokenKey) {
		ListRequest request = new ListRequest();
		request.setAct(act);
		request.setPage(page);
		request.setPageSize(pageSize);
		if (uid != -1) {
			request.setUid(uid);
		}
		request.setType(type);
		if (!TextUtils.isEmpty(tokenKey)) {
			request.setTokenKey(tokenKey);
		}
		// Fixed at 0, so this query never targets a single tag; its result arrives under code
		// 2103, which lets the callback tell it from a searchTags reply.
		request.setTagId(0);
		execute(2103, request);
	}

	/**
	 * @Title: loadTagList
	 * @Description: 加载标签
	 */
	public final void loadTagList(int page, int pageSize, int type, String tokenKey, int tagId) {
		ListRequest request = new ListRequest();
		// The act value is fixed at 4 here, while searchTags and queryTags take act from the
		// caller.
		request.setAct(4);
		request.setPage(page);
		request.setPageSize(pageSize);
		request.setType(type);
		if (!TextUtils.isEmpty(tokenKey)) {
			request.setTokenKey(tokenKey);
		}
		request.setTagId(tagId);
		execute(2101, request);
	}

	/**
	 * @Title: loadSubscribedTags
	 * @Description: 加载已订阅的标签
	 */
	public final void loadSubscribedTags(int act, int tagId, String tokenKey) {
		ListRequest request = new ListRequest();
		request.setAct(act);
		request.setTagId(tagId);
		if (!TextUtils.isEmpty(tokenKey)) {
			request.setTokenKey(tokenKey);
		}
		execute(1700, request);
	}

	public TagTask(ResultCallback callback, Context context) {
		super(callback, context);
		this.context = context;
		this.listener = callback;
	}

	@Override
	public final Object handleInBackground(int insCode, Object... values) throws Exception {
		// The ParamMap codes are handled before the cast below, since values[0] for 1701 and 1702
		// is not a ListRequest and the cast would throw.
		if (insCode == 1701) {
			ArrayList<GetTagBean> tagList = fetchTags((ParamMap) values[0]);
			return tagList;
		}
		if (insCode == 1702) {
			ArrayList<GetTagBean> tagList = fetchTags((ParamMap) values[0]);
			return tagList;
		}
		ListRequest request = (ListRequest) values[0];
		String strSub = "";
		String strTags = "";
		switch (insCode) {
		// 2100--发现界面的
		case 2100:
			SearchTListBean searchTListBean = new SearchTListBean();
			strTags = new TagApi(this.context).fetchTagsList(request);
			if (isSuccess(strTags)) {
				// The reply is logged only when it counts as a success.
				Log.i("info", "发现页面的标签"+strTags);
				searchTListBean = JsonUtil.fromJson(
						new JSONObject(strTags).optString("result"), SearchTListBean.class);
			}
			return searchTListBean;
		case 2103:
			TagListBean tabList = new TagListBean();
			strTags = new TagApi(this.context).fetchTagsList(request);
			if (isSuccess(strTags)) {
				tabList = JsonUtil.fromJson(
						new JSONObject(strTags).optString("result"),
						TagListBean.class);
			}
			return tabList;
		case 2101:
			TagListBean tabBean = new TagListBean();
			strTags = new TagApi(this.context).fetchTagsList(request);
			Log.i("info", "订阅标签的数据"+strTags);
			if (isSuccess(strTags)) {
				tabBean = JsonUtil.fromJson(
						new JSONObject(strTags).optString("result"),
						TagListBean.class);
			}
			return tabBean;
		case 1700:
			//标签
			TagListBean tagListBean = new TagListBean();
			// TagBean is an inner class, so its default instance needs an enclosing TagListBean;
			// it is returned as it is when pinTag's reply is not successful.
			TagListBean.TagBean mtagBean = tagListBean.new TagBean();
			strSub = new TagApi(context).pinTag(request);
			Log.i("info", "订阅标签的数据"+strSub);
			if (isSuccess(strSub)) {
				mtagBean = JsonUtil.fromJson(
						new JSONObject(strSub).optString("result"), TagListBean.TagBean.class);
			}
			return mtagBean;
		}
		// Any code not listed yields a null result.
		return null;
	}

	@Override
	public final void onCancelled(int operation) {
		// The dialog is hidden before the listener runs, whether or not this task showed it, so
		// the listener never sees it still on screen.
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		this.listener.onCancelled(operation);
	}

	@Override
	public final void onError(int operation, Exception exception, Object extra) {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		this.listener.onError(operation, exception);
	}

	@Override
	public final void onSuccess(int operation, Object i) throws Exception {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		this.listener.onSuccess(operation, i);
	}
}
