/*
 * Builds sticker and tag list requests and hands each to execute with an integer operation code;
 * handleInBackground maps that same code back to a server call and a parsed bean. Codes 3200 and
 * 2101 carry a ListRequest, while 3201 carries a ParamMap of query parameters, so the type found
 * in values[0] depends on the code. Results, errors and cancellations go unchanged to the
 * ResultCallback given to the constructor, which is how the caller learns which load finished.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.activity.request.ListRequest;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.api.ApiClient;
import com.zalviro.sns.api.TagApi;

import java.util.ArrayList;

public final class BannerTask extends BaseApiRequest {
	private Context context;
	private ResultCallback listener;

	public BannerTask(ResultCallback callback, Context context) {
		super(callback, context);
		this.context = context;
		this.listener = callback;
	}

	/**
	 * @Title: loadStickers
	 * @Description: 加载贴纸
	 */
	public final void loadStickers(int position, String tokenKey) {
		ListRequest request = new ListRequest();
		request.setPosition(position);
		// A null or empty token is left off the request rather than sent blank; every load method
		// here follows the same rule.
		if (!TextUtils.isEmpty(tokenKey)) {
			request.setTokenKey(tokenKey);
		}
		execute(3200, request);
	}

	/**
	 * @Title: loadMoreStickers
	 * @Description: 更多贴纸的列表
	 */
	public final void loadMoreStickers(String tokenKey, String more) {
		ParamMap params = new ParamMap();
		params.put("position", "3");
		if (!TextUtils.isEmpty(tokenKey)) {
			params.put("tokenkey", tokenKey);
		}
		params.put("more", more);
		execute(3201, params);
	}

	/**
	 * @Title: loadTags
	 * @Description: 加载标签
	 */
	public final void loadTags(int page, int pageSize, String tokenKey, String cmd) {
		ListRequest request = new ListRequest();
		request.setAct(6);
		request.setPage(page);
		request.setPageSize(pageSize);
		if (!TextUtils.isEmpty(tokenKey)) {
			request.setTokenKey(tokenKey);
		}
		if (!TextUtils.isEmpty(cmd)) {
			request.setCmd(cmd);
		}
		execute(2101, request);
	}

	@Override
	public final Object handleInBackground(int operation, Object... values) throws Exception {
		Object resultBean = null;
		String json = null;
		// 3201 is tested first because it is the only code whose values[0] is a ParamMap; every
		// other code is cast to ListRequest below, and that cast would throw ClassCastException on
		// a ParamMap.
		if (operation == 3201) {
			ParamMap request = (ParamMap) values[0];
			BannersBean bannersBean = new BannersBean();
			// The parameters are encoded as a query string on the getSlider endpoint instead of
			// going through TagApi.
			json = new ApiClient(this.context).requestUrl(this.context, HttpConfig.apiUrl + "/v1/getSlider?" + ApiClient.buildQuery(request.getParams()));
			Log.i("info", "贴纸更多"+json);
			if (isSuccess(json)) {
				ArrayList<BannersBean.Banner> listBeans = JsonUtil.parseList(json, BannersBean.Banner.class);
				// A null or empty parsed list leaves the bean's items unset, so the callback still
				// gets a non-null BannersBean when the call fails or returns nothing.
				if ((listBeans != null) && (listBeans.size() != 0)) {
					bannersBean.setItems(listBeans);
				}
			}
			resultBean = bannersBean;
		} else {
			ListRequest request = (ListRequest) values[0];
			if (operation == 3200) {
				BannersBean bannersBean = new BannersBean();
				json = new TagApi(this.context).fetchSlider(request);
				Log.i("info", "贴纸数据"+json);
				if (isSuccess(json)) {
					ArrayList<BannersBean.Banner> listBeans = JsonUtil.parseList(json, BannersBean.Banner.class);
					if ((listBeans != null) && (listBeans.size() != 0)) {
						bannersBean.setItems(listBeans);
					}
				}
				resultBean = bannersBean;
			} else if (operation == 2101) {
				TagListBean tagListBean = new TagListBean();
				ArrayList<TagListBean.TagBean> tagList = new ArrayList<>();
				String strTags = new TagApi(this.context).fetchTagsList(request);
				Log.i("info", "标签"+strTags);
				if (isSuccess(strTags)) {
					tagList = JsonUtil.parseList(strTags, TagListBean.TagBean.class);
					if ((tagList != null) && (tagList.size() != 0)) {
						tagListBean.setItems(tagList);
					}
				}
				resultBean = tagListBean;
			}
		}
		// Stays null for any code not handled above, for example a ListRequest sent with code
		// 9999.
		return resultBean;
	}

	@Override
	public final void onCancelled(int operation) {
		this.listener.onCancelled(operation);
	}

	@Override
	public final void onError(int operation, Exception exception, Object extra) {
		// The extra argument is dropped, so the callback sees only the code and the exception.
		this.listener.onError(operation, exception);
	}

	@Override
	public final void onSuccess(int operation, Object result) throws Exception {
		this.listener.onSuccess(operation, result);
	}
}
