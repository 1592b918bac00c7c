/*
 * Static UI helpers: toast overloads, unit and display lookups delegated to UiUtils, and list
 * scroll and click-timing calculations.
 */
package com.zalviro.sns.u;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zalviro.sns.util.UiUtils;

public class ViewUtil {

	public static void toast(Context context, CharSequence text) {
		// Overloads without a duration use Toast.LENGTH_SHORT.
		toast(context, text, Toast.LENGTH_SHORT);
	}

	public static void toast(Context context, int resId) {
		toast(context, context.getText(resId), Toast.LENGTH_SHORT);
	}

	public static void toast(Context context, int resId, int duration) {
		toast(context, context.getText(resId), duration);
	}

	public static void toast(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static int dip2px(Context context, float dip) {
		return UiUtils.dpToPx(context, dip);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return UiUtils.getDisplayMetrics(context);
	}

	/**
	 * 把各子 view 以自己的 id 为 key 存进 convertView 的 tag
	 */
	public static void storeToTag(View convertView, int... viewIds) {
		UiUtils.setViewTags(convertView, viewIds);
	}

	/**
	 * 列表已滚过的高度，按第一个可见行的高度估算
	 */
	public static int getScrollY(ListView listView) {
		View c = listView.getChildAt(0);
		if (c == null) {
			return 0;
		}
		// Assumes all rows share the first visible row's height: position 3, height 100 and top
		// -40 give 40 + 300 = 340.
		return -c.getTop() + listView.getFirstVisiblePosition() * c.getHeight();
	}

	/**
	 * 距上次点击不到 interval 毫秒即为快速连点
	 */
	public static boolean IsFastClick(long lastClickTime, long interval) {
		// Last click at 1000, now 1300, interval 500: 300 < 500, so true.
		return System.currentTimeMillis() - lastClickTime < interval;
	}

	public static int getSDKVerSion() {
		return android.os.Build.VERSION.SDK_INT;
	}
}
