/*
 * Static shortcut delegating child view lookup by id to ViewCache.findView.
 */
package com.zalviro.sns.u;

import android.view.View;

import com.zalviro.sns.util.ViewCache;

public class ViewHolder {

	public static <T extends View> T get(View view, int id) {
		return ViewCache.findView(view, id);
	}
}
