/*
 * Performs blocking HTTP GET and POST calls through AQuery and returns the trimmed response body.
 * It returns null when there is no network, when the status is not 200 or when any exception
 * occurs. Before sending, each URL's default server prefix is swapped for the currently configured
 * server. The static user agent and app-ver values are shared by every instance and applied on
 * each call, and getParams builds the query strings that subclasses append to GET URLs.
 */
package com.zalviro.sns.a.api;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.Utils;
import com.zalviro.sns.a.exception.NetWorkException;
import com.zalviro.sns.ui.net.HttpConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class BaseApi {
	/**
	 * 15 seconds in milliseconds, set as AQuery's global timeout before every request.
	 */
	private static final int CONNECT_TIME_OUT = 1000 * 15;
	public static String userAgent;
	public static String appVer;

	private Context context;

	public BaseApi(Context context) {
		super();
		this.context = context;
	}

	// ==============post请求==================

	public String doPost(Context context, String url,
			TreeMap<String, String> map) throws Exception {
		// Replaces the stored context, so later calls made without a context use this one.
		this.context = context;
		return doPost(url, map, 1);
	}

	// ==============get请求==================

	public String doGet(Context context, String url) {
		this.context = context;
		// query string may carry the token, so only the path is logged
		Log.i("info", "---->>>" + (url == null ? null : url.split("\\?")[0]));
		return doGet(url, 1);
	}

	public String doGet(String url, int retry) {
		url = onServer(url);
		String responeString = null;
		AQuery aq = null;
		AjaxCallback<String> cb = null;
		try {
			aq = new AQuery(context);
			cb = new AjaxCallback<String>();
			// With no network the method returns null at once; the finally block still runs before
			// returning.
			if (!Utils.isNetworkAvailable(context)) {
				return null;
			}
			// On a WAP connection the request is routed through the system's default proxy.
			if (Utils.isWap()) {
				cb.proxy(android.net.Proxy.getDefaultHost(),
						android.net.Proxy.getDefaultPort());
			}
			Log.i("info", "---->>>" + userAgent);
			if (userAgent != null)
				AjaxCallback.setAgent(userAgent);
			if (appVer != null && !appVer.equals(""))
				cb.header("app-ver", appVer);
			AjaxCallback.setTimeout(CONNECT_TIME_OUT);
			// retry is the attempt count passed to AQuery; both public entry points pass 1.
			cb.retry(retry);
			cb.url(url).type(String.class);
			// 同步访问
			aq.sync(cb);
			// A non-200 status throws, but the catch below only logs it, so callers get null
			// rather than an exception.
			int statue = cb.getStatus().getCode();
			if (200 == statue) {
				responeString = cb.getResult().trim();
			} else {
				throw new NetWorkException("get data error"
						+ cb.getStatus().getCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// aq is created before cb, so a non-null cb means aq exists too.
			if (cb != null) {
				aq.dismiss();
			}
		}
		return responeString;
	}

	// ==============post请求==================

	public String doPost(String url, TreeMap<String, String> map, int retry)
			throws Exception {
		url = onServer(url);
		String responeString = null;
		AQuery aq = null;
		AjaxCallback<String> cb = null;
		try {
			aq = new AQuery(context);
			cb = new AjaxCallback<String>();
			if (!Utils.isNetworkAvailable(context)) {
				return null;
			}
			if (Utils.isWap()) {
				cb.proxy(android.net.Proxy.getDefaultHost(),
						android.net.Proxy.getDefaultPort());
			}
			if (userAgent != null)
				AjaxCallback.setAgent(userAgent);
			if (appVer != null && !appVer.equals(""))
				cb.header("app-ver", appVer);
			AjaxCallback.setTimeout(CONNECT_TIME_OUT);
			cb.retry(retry);
			// Each map entry becomes a form parameter of the POST body; null entries are skipped.
			for (Iterator<Map.Entry<String, String>> it = map.entrySet()
					.iterator(); it.hasNext();) {
				Map.Entry<String, String> entry = it.next();
				if (entry != null) {
					cb.param(entry.getKey(), entry.getValue());
				}
			}
			cb.url(url).type(String.class);
			aq.sync(cb);
			int statue = cb.getStatus().getCode();
			if (200 == statue) {
				responeString = cb.getResult().trim();
			} else {
				throw new NetWorkException("get data error"
						+ cb.getStatus().getCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cb != null) {
				aq.dismiss();
			}
		}
		return responeString;
	}

	/**
	 * 地址都以 BaseUrl.SERVER_ADDRESS 开头，发出时换成当前服务器设置 HttpConfig.apiUrl
	 */
	private static String onServer(String url) {
		if (url != null && url.startsWith(BaseUrl.SERVER_ADDRESS)) {
			return HttpConfig.apiUrl + url.substring(BaseUrl.SERVER_ADDRESS.length());
		}
		return url;
	}

	/**
	 * Joins the map in key order with UTF-8 encoded values, e.g. {b="x y", a="1"} gives
	 * "a=1&b=x+y". The substring drops the leading '&'; an empty map gives an empty string.
	 */
	public static String getParams(TreeMap<String, String> treeMap) {
		String strP = "";
		for (Iterator<Map.Entry<String, String>> it = treeMap.entrySet()
				.iterator(); it.hasNext();) {
			Map.Entry<String, String> entry = it.next();
			if (entry != null) {
				String value = entry.getValue();
				try {
					value = URLEncoder.encode(value, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				strP += "&" + entry.getKey() + "=" + value;
			}
		}
		strP = strP.length() == 0 ? strP : strP.substring(1, strP.length());
		return strP;
	}


}
