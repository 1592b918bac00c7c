package com.zalviro.sns.activity.callback;

/**
 * Public and not final, so any code can reassign it at runtime and every later reader sees the new
 * value.
 */
public final class ApiConfig {
    public static String baseUrl = "http://192.168.61.10:1888/api";
}
