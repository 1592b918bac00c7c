/*
 * Checks and builds JSON text: isValidJson tries an org.json object parse, toJson wraps a list
 * under the key desc, and fromJson hands text to Gson.
 */
package com.zalviro.sns.ui.common;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传结果等 JSON 文本的检查和解析
 */
public final class ImageDescJson {

	public static boolean isValidJson(String text) {
		try {
			new JSONObject(text);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/** 图片描述列表转为 {"desc":[...]} */
	public static String toJson(java.util.LinkedList<?> descList) throws JSONException {
		org.json.JSONArray array = new org.json.JSONArray();
		for (Object desc : descList) {
			// Null entries become empty strings, so [a, null] gives {"desc":["a",""]} and
			// positions are kept.
			array.put(desc == null ? "" : desc);
		}
		return new JSONObject().put("desc", array).toString();
	}

	public static Object fromJson(String text, Class<?> type) {
		return new Gson().fromJson(text, type);
	}
}
