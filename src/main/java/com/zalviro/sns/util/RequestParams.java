/*
 * Small string helpers: a null-safe trim, a capped badge count and a JSON request body for a paged
 * query.
 */
package com.zalviro.sns.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestParams {
	public static String trimOrEmpty(String value) {
		if (value != null) {
			return value.trim();
		}
		return "";
	}

	public static String formatBadgeCount(int count) {
		// Counts from 100 upward show "99+", and 99 or less, negatives included, print as they
		// are.
		if (count > 99) {
			return "99+";
		} else {
			return String.valueOf(count);
		}
	}

	public static String buildParams(String tokenKey, int page) {
		String params = "";
		JSONObject json = new JSONObject();
		try {
			// tokenkey is left out for a null or empty token; the page goes in as a string under
			// "act", and the other fields are fixed.
			if (!TextUtils.isEmpty(tokenKey)) {
				json.put("tokenkey", tokenKey);
			}
			json.put("act", String.valueOf(page));
			json.put("category", "1");
			json.put("lat", "23.0");
			json.put("lng", "113.0");
			json.put("sort", "1");
			params = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On JSONException this returns an empty string.
		return params;
	}
}
