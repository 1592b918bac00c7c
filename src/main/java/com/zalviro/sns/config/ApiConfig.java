package com.zalviro.sns.config;

import com.zalviro.sns.ui.net.HttpConfig;

/**
 * Static settings shared across the app. switchServer writes only HttpConfig.apiUrl and leaves
 * baseUrl and useTestServer unchanged.
 */
public final class ApiConfig {
	public static String baseUrl = "api.cn-server.example:1888/api";
	public static boolean useTestServer = true;

	// true points the API at the LAN test server, false at the live server
	public static void switchServer(boolean useTest) {
		if (useTest) {
			HttpConfig.apiUrl = "http://192.168.61.10:1888/api";
		} else {
			HttpConfig.apiUrl = "http://api.server.example:1888/api";
		}
	}

	public static float density = 0f;
	public static float scale = 0f;
}
