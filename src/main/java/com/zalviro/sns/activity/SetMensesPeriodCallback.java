/*
 * Stores each non-empty string result in startDateCache. A null or empty result leaves the cached
 * value unchanged until the confirm button applies it.
 */
package com.zalviro.sns.activity;

import android.text.TextUtils;

import com.zalviro.sns.view.swipeback.SwipeBackStringCallback;

final class SetMensesPeriodCallback extends SwipeBackStringCallback {
	final SetMensesActivity activity;

	SetMensesPeriodCallback(SetMensesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStringResult(String text) {
		if (!TextUtils.isEmpty(text)) {
			activity.startDateCache = text;
		}

	}
}
