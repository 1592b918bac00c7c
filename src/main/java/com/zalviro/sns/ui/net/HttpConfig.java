package com.zalviro.sns.ui.net;

import com.zalviro.sns.activity.callback.ApiConfig;

/**
 * 服务器地址，所有网络请求在发出时读取 apiUrl。
 * 初始值取系统属性 sns.api.url，未设置时为 ApiConfig.baseUrl；运行或测试可直接给 apiUrl 赋值。
 */
public final class HttpConfig {
	public static String apiUrl = System.getProperty("sns.api.url", ApiConfig.baseUrl);
}
