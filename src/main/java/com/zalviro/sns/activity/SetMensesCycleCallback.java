/*
 * Stores each non-empty string result in the activity's textCache. A null or empty result leaves
 * the previous cached value in place until confirm reads it.
 */
package com.zalviro.sns.activity;

import android.text.TextUtils;

import com.zalviro.sns.view.swipeback.SwipeBackStringCallback;

final class SetMensesCycleCallback extends SwipeBackStringCallback {

	final SetMensesActivity activity;

	SetMensesCycleCallback(SetMensesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStringResult(String text) {
		if (!TextUtils.isEmpty(text)) {
			activity.textCache = text;
		}
	}
}
