/*
 * Collects URL parameters in a TreeMap ordered by key, seeded with act=1, trimming keys and values
 * as they are stored.
 */
package com.zalviro.sns.activity.callback;

import android.text.TextUtils;

import java.util.TreeMap;

/**
 * url参数集合模型
 * 
 */
public final class ParamMap {

	private TreeMap<String, String> params;

	/**
	 * TreeMap<String,String> params
	 * 
	 * @return params
	 */
	public TreeMap<String, String> getParams() {
		return params;
	}

	public ParamMap() {
		params = new TreeMap<String, String>(new ParamKeyComparator(this));
		// Every map starts with act=1; a later put("act", ...) replaces it.
		put("act", "1");
	}

	/**
	 * 保存参数
	 * 
	 * @param key
	 *            参数名
	 * @param value
	 *            参数值
	 */
	public void put(String key, String value) {
		if ("".equals(value)) {
			params.put(key.trim(), value.trim());
			return;
		}

		// A null value or empty key is ignored; otherwise both are trimmed, so put(" a ", " b ")
		// stores a=b and put("a", "  ") stores a="".
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		params.put(key.trim(), value.trim());
	}
}
