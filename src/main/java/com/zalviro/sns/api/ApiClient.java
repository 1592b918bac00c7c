/*
 * Sends HTTP requests synchronously through AQuery and returns the trimmed response body. It
 * returns null when the device is offline, when the status is not 200, or when any exception
 * occurs. requestUrl fetches a ready-made URL, while requestWithParams hands a sorted map to
 * AjaxCallback as request parameters. buildQuery turns such a map into an encoded query string for
 * requestUrl. The static userAgent, appVersion and deviceId are shared by all instances and
 * applied to each request.
 */
package com.zalviro.sns.api;

import android.content.Context;
import android.net.Proxy;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.zalviro.sns.activity.exception.ApiException;
import com.zalviro.sns.activity.callback.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 网络访问基类
 * 
 */
public class ApiClient {
	private Context context;
	/**
	 * When non-null, installed through the static AjaxCallback.setAgent, so it applies to
	 * AjaxCallback as a whole rather than to one request.
	 */
	public static  String userAgent = null;
	/**
	 * Only when this is non-null and non-empty are the app-ver and did headers added, so deviceId
	 * is never sent on its own.
	 */
	public static  String appVersion = null;
	public static  String deviceId = null;
	public ApiClient(Context context) {
		this.context = context;
	}

	/**
	 * 发送请求并且返回Api返回的字符串
	 * @param context
	 * @return Api返回字符串
	 */
	public final String requestWithParams(Context context, String url, TreeMap<String,String> params) throws Exception {
		// Overwrites the stored context so the fetch uses the caller's context for both AQuery and
		// the connectivity check.
		this.context = context;
		return fetchWithParams(url, params);
	}
	public final String requestUrl(Context context, String url){
		
		this.context=context;
		
		// the query string may carry tokens or passwords, so only the path is logged
		int queryStart = url != null ? url.indexOf('?') : -1;
		Log.i("info", "---->>>" + (queryStart >= 0 ? url.substring(0, queryStart) : url));
		return fetchUrl(url);
	}

	private String fetchUrl(String url) {
		AQuery $= null;
		AjaxCallback<String> cb = null;
		String result = null;
		
		try {
			$ = new AQuery(context);
			cb = new AjaxCallback<String>();
			// When offline, returns null without sending anything; the finally block still
			// dismisses AQuery because cb is already set.
			if (!NetworkUtil.isNetworkConnected(context)) {
				return result;
			}
			/* http proxy */
			if (NetworkUtil.isProxySet()) {
				cb.proxy(Proxy.getDefaultHost(), Proxy.getDefaultPort());
			}

			/* user agent customization */
			if (null != userAgent) {
				AjaxCallback.setAgent(userAgent);
			}
			if (null != appVersion && !appVersion.equals("")) {
				cb.header("app-ver", appVersion);
				cb.header("did", deviceId);
			}
			
			// Timeout of 15000 ms, set statically on AjaxCallback; retry(1) asks AQuery for one
			// retry.
			AjaxCallback.setTimeout(15000);
			cb.retry(1);
			cb.url(url).type(String.class);
			$.sync(cb);
			// Any status other than 200 throws, and the catch below turns that into a null return;
			// for example, a 404 yields null rather than an error body.
			if (200 != cb.getStatus().getCode()) {
				throw new ApiException("get data error" + cb.getStatus().getCode());
			}
			result = cb.getResult().trim();
		} catch (Exception e) {
			e.printStackTrace();
			// Dismisses here and clears cb so that the finally block does not dismiss a second
			// time.
			if (null != cb) {
				$.dismiss();
				cb = null;
			}
			return null;
		} finally {
			if (null != cb) {
				$.dismiss();
			}
		}
		return result;
	}

	private String fetchWithParams(String url, TreeMap<String, String> params)throws Exception {
		AQuery $= null;
		AjaxCallback<String> cb = null;
		String result = null;
		try {
			$ = new AQuery(context);
			cb = new AjaxCallback<String>();
			if (!NetworkUtil.isNetworkConnected(context)) {
				return result;
			}
			/* http proxy */
			if (NetworkUtil.isProxySet()) {
				cb.proxy(Proxy.getDefaultHost(), Proxy.getDefaultPort());
			}

			/* user agent customization */
			if (null != userAgent) {
				AjaxCallback.setAgent(userAgent);
			}
			if (null != appVersion && !appVersion.equals("")) {
				cb.header("app-ver", appVersion);
				cb.header("did", deviceId);
			}
			AjaxCallback.setTimeout(15000);
			cb.retry(1);

			// Entries are added in the TreeMap's sorted key order.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (null != entry) {
					cb.param(entry.getKey(), entry.getValue());
				}
			}

			cb.url(url).type(String.class);
			$.sync(cb);
			if (200 != cb.getStatus().getCode()) {
				throw new ApiException("get data error" + cb.getStatus().getCode());
			}
			result = cb.getResult().trim();
		} catch (Exception e) {
			e.printStackTrace();
			if (null != cb) {
				$.dismiss();
				cb = null;
			}
			return null;
		} finally {
			if (null != cb) {
				$.dismiss();
			}
		}
		return result;
	}

	/**
	 * Only values are UTF-8 encoded; keys are appended as given. For example, {a=1, b=x y} gives
	 * "a=1&b=x+y". If encoding fails, the raw value is used.
	 */
	public static String buildQuery(TreeMap<String, String> params) {
		String query = "";
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (null != entry) {
				String value = entry.getValue();
				try {
					value = URLEncoder.encode(value, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				query += "&" + entry.getKey() + "=" + value;
			}
		}
		// Drops the leading '&'. An empty map gives an empty string.
		query = query.length() == 0 ? query : query.substring(1, query.length());
		return query;
	}
}
