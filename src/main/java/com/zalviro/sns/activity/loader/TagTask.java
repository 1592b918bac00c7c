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
	public final void subscribeTag(int paramInt, String paramString) {
		ParamMap paramBuilder = new ParamMap();
		// Without a tag id the request goes out as 1701. A non-zero id adds tagid and switches the
		// code to 1702. Both codes are fetched the same way, so the code only separates the two
		// cases for the listener. act is always "0" and type is always "4".
		int code = 1701;
		paramBuilder.put("act", "0");
		if (paramInt != 0) {
			paramBuilder.put("tagid", String.valueOf(paramInt));
			code = 1702;
		}
		if (!TextUtils.isEmpty(paramString)) {
			paramBuilder.put("tokenkey", paramString);
		}
		paramBuilder.put("type", "4");
		execute(code, paramBuilder);
	}

	/**
	 * @Title: fetchTags
	 * @Description: 通过接口调取标签
	 */
	private ArrayList<GetTagBean> fetchTags(ParamMap paramBuilder) throws Exception {
		// When the call fails, this empty list is returned instead of null. On success the
		// "result" field is parsed as an array.
		ArrayList<GetTagBean> tagList = new ArrayList<>();
		String adds = HttpConfig.apiUrl + "/v1/tags";
		String JsonResult = new ApiClient(context).requestWithParams(context, adds, paramBuilder.getParams());
		if (this.isSuccess(JsonResult)) {
			return JsonUtil.parseArray(new JSONObject(JsonResult).optString("result"), GetTagBean.class);
		}
		return tagList;
	}

	/**
	 * @Title: searchTags
	 * @Description: 根据关键字搜索标签
	 */
	public final void searchTags(int paramInt1, int paramInt2, int paramInt3, int paramInt4,
			int paramInt5, String paramString1, int paramInt6, String paramString2) {
		ListRequest request = new ListRequest();
		request.setAct(paramInt1);
		request.setPage(paramInt2);
		request.setPageSize(paramInt3);
		// -1 means no sort mode is sent. Any other value, including 0, is sent.
		if (paramInt4 != -1) {
			request.setUid(paramInt4);
		}
		request.setType(paramInt5);
		if (!TextUtils.isEmpty(paramString1)) {
			request.setTokenKey(paramString1);
		}
		if (!TextUtils.isEmpty(paramString2)) {
			request.setPoiId(paramString2);
		}
		request.setTagId(paramInt6);
		execute(2100, request);
	}

	public final void queryTags(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, String paramString) {
		ListRequest request = new ListRequest();
		request.setAct(paramInt1);
		request.setPage(paramInt2);
		request.setPageSize(paramInt3);
		if (paramInt4 != -1) {
			request.setUid(paramInt4);
		}
		request.setType(paramInt5);
		if (!TextUtils.isEmpty(paramString)) {
			request.setTokenKey(paramString);
		}
		// Status is fixed at 0, and no keyword is sent. This differs from searchTags, which takes
		// both from the caller.
		request.setTagId(0);
		execute(2103, request);
	}

	/**
	 * @Title: loadTagList
	 * @Description: 加载标签
	 */
	public final void loadTagList(int paramInt1, int paramInt2, int paramInt3, String paramString, int paramInt4) {
		ListRequest request = new ListRequest();
		// Category is fixed at 4 for this list.
		request.setAct(4);
		request.setPage(paramInt1);
		request.setPageSize(paramInt2);
		request.setType(paramInt3);
		if (!TextUtils.isEmpty(paramString)) {
			request.setTokenKey(paramString);
		}
		request.setTagId(paramInt4);
		execute(2101, request);
	}

	/**
	 * @Title: loadSubscribedTags
	 * @Description: 加载已订阅的标签
	 */
	public final void loadSubscribedTags(int paramInt1, int paramInt2, String paramString) {
		ListRequest request = new ListRequest();
		request.setAct(paramInt1);
		request.setTagId(paramInt2);
		if (!TextUtils.isEmpty(paramString)) {
			request.setTokenKey(paramString);
		}
		// 1700 goes through pinTag instead of fetchTagsList, and the result is a single TagBean.
		execute(1700, request);
	}

	public TagTask(ResultCallback paramResultCallback, Context paramContext) {
		super(paramResultCallback, paramContext);
		this.context = paramContext;
		this.listener = paramResultCallback;
	}

	@Override
	public final Object handleInBackground(int insCode, Object... paramVarArgs) throws Exception {
		// 1701 and 1702 carry a ParamMap, so they must return before the ListRequest cast below.
		if (insCode == 1701) {
			ArrayList<GetTagBean> tagList = fetchTags((ParamMap) paramVarArgs[0]);
			return tagList;
		}
		if (insCode == 1702) {
			ArrayList<GetTagBean> tagList = fetchTags((ParamMap) paramVarArgs[0]);
			return tagList;
		}
		ListRequest request = (ListRequest) paramVarArgs[0];
		String strSub = "";
		String strTags = "";
		switch (insCode) {
		// 2100--发现界面的
		case 2100:
			SearchTListBean searchTListBean = new SearchTListBean();
			strTags = new TagApi(this.context).fetchTagsList(request);
			if (isSuccess(strTags)) {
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
			// TagBean is an inner class, so creating one needs an enclosing TagListBean instance.
			TagListBean.TagBean mtagBean = tagListBean.new TagBean();
			strSub = new TagApi(context).pinTag(request);
			Log.i("info", "订阅标签的数据"+strSub);
			// If the call fails, the empty TagBean is returned, not the list bean.
			if (isSuccess(strSub)) {
				mtagBean = JsonUtil.fromJson(
						new JSONObject(strSub).optString("result"), TagListBean.TagBean.class);
			}
			return mtagBean;
		}
		// Codes not handled above return null.
		return null;
	}

	@Override
	public final void onCancelled(int paramInt) {
		// The loading dialog is closed on cancel, error and success alike before forwarding, so
		// none of the three paths leaves it showing.
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		this.listener.onCancelled(paramInt);
	}

	@Override
	public final void onError(int paramInt, Exception paramException, Object paramObject) {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		this.listener.onError(paramInt, paramException);
	}

	@Override
	public final void onSuccess(int paramInt, Object i) throws Exception {
		if (LoadingDialog.isLoading()) {
			LoadingDialog.hideLoading();
		}
		this.listener.onSuccess(paramInt, i);
	}
}
