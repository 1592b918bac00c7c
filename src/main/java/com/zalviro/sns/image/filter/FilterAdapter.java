/*
 * Keeps the Context passed in, readable within this package.
 */
package com.zalviro.sns.image.filter;

import android.content.Context;

/**
 * 滤镜选项卡的辅助类，记下所在页面
 */
public class FilterAdapter {

	final Context context;

	public FilterAdapter(Context context) {
		this.context = context;
	}
}
