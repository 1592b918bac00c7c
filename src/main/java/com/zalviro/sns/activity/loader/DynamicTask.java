/*
 * Loads a paged feed through DynamicInfoApi, parses it into a DongTaiBean and reports the outcome
 * to the ResultCallback. loadDynamics picks operation code 2200 for type 1 and 2201 for every
 * other type. handleInBackground sends both codes to the same fetch, so the code only lets the
 * callback tell the two feeds apart.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.activity.bean.DongTaiBean;
import com.zalviro.sns.activity.request.DynamicInfoRequest;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.api.DynamicInfoApi;

import java.util.ArrayList;

public final class DynamicTask extends BaseApiRequest {
	private Context context;
	private ResultCallback listener;
	private String responseText;

	public DynamicTask(ResultCallback callback, Context context) {
		super(callback, context);
		this.context = context;
		this.listener = callback;
	}

	/**
	 * @Title: loadDynamics
	 * @Description: 加载动态
	 */
	public final void loadDynamics(int page, int pageSize, int type, String tokenKey) {
		DynamicInfoRequest request = new DynamicInfoRequest();
		request.setPage(page);
		request.setPageSize(pageSize);
		request.setType(type);
		if (!TextUtils.isEmpty(tokenKey)) {
			request.setTokenkey(tokenKey);
		}
		// For example type 1 runs as 2200 and type 2 as 2201; the type itself is also sent in the
		// request.
		if (1 == type) {
			execute(2200, request);
			return;
		}else{
			execute(2201, request);
		}
	}

	@Override
	public final Object handleInBackground(int operation, Object... values) throws Exception {
		DynamicInfoRequest request = (DynamicInfoRequest) values[0];
		if (2200 == operation) {
			return fetchDynamic(request);
		}
		if (2201 == operation) {
			return fetchDynamic(request);
		}
		// Any other code yields a null result.
		return null;
	}
	/**
	 * 加载动态
	 */
	private DongTaiBean fetchDynamic(DynamicInfoRequest request) throws Exception {
		DongTaiBean dongTaiBean = new DongTaiBean();
		// responseText is a field, so each fetch overwrites it and it holds only the latest reply.
		responseText = new DynamicInfoApi(context).getDynamicInfoUrl(request);
		Log.i("info", "动态"+responseText);
		if (this.isSuccess(responseText)) {
			ArrayList<DongTaiBean.DongTai> suggestivesBean = JsonUtil.parseList(responseText, DongTaiBean.DongTai.class);
			// Items are set even when the parsed list is null or empty, unlike the banner and tag
			// loaders.
			dongTaiBean.setItems(suggestivesBean);
		}
		return dongTaiBean;
	}

	@Override
	public final void onCancelled(int operation) {
		this.listener.onCancelled(operation);
	}

	@Override
	public final void onError(int operation, Exception exception, Object extra) {
		this.listener.onError(operation, exception);
	}

	@Override
	public final void onSuccess(int operation, Object result) throws Exception {
		this.listener.onSuccess(operation, result);
	}
}
