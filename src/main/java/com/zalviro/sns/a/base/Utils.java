/*
 * Network checks: connectivity comes from NetworkUtil, and WAP is detected from the system default
 * proxy host.
 */
package com.zalviro.sns.a.base;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.util.NetworkUtil;

public class Utils {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkConnected(context);
	}

	/**
	 * WAP 接入点会配置系统默认代理，有代理即视为 WAP 网络
	 */
	@SuppressWarnings("deprecation")
	public static boolean isWap() {
		// A null or empty host returns false; any non-empty host returns true.
		return !TextUtils.isEmpty(android.net.Proxy.getDefaultHost());
	}
}
