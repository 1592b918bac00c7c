package com.zalviro.sns.activity.callback;

/**
 * The code's own server address. It is only the default of ui.net.HttpConfig.apiUrl, which every
 * request reads.
 */
public final class ApiConfig {
    public static String baseUrl = "http://192.168.61.10:1888/api";
}
