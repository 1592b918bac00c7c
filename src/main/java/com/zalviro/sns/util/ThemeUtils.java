/*
 * Looks up one attribute in the current theme as a color, and recycles the TypedArray even when
 * reading it fails.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * 读取当前主题中的属性值
 */
public final class ThemeUtils {

	/** 主题中 attr 的颜色，未设置时返回 fallback */
	public static int getThemeColor(Context context, int attr, int fallback) {
		TypedArray a = context.getTheme().obtainStyledAttributes(new int[] { attr });
		try {
			return a.getColor(0, fallback);
		} finally {
			a.recycle();
		}
	}
}
