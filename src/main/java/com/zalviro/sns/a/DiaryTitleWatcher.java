/*
 * Shows a toast when the trimmed title grows past 15 characters.
 */
package com.zalviro.sns.a;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalviro.sns.R;
import com.zalviro.sns.view.ToastUtil;

/**
 * 日记标题超过 15 个字时提示一次
 */
final class DiaryTitleWatcher implements TextWatcher {
	private final DiaryInfoActivity activity;
	private boolean warned;

	DiaryTitleWatcher(DiaryInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean tooLong = s.toString().trim().length() > 15;
		if (tooLong && !warned) {
			ToastUtil.show(activity, R.string.faee_text_size_alert);
		}
		// warned follows the current length, so the toast appears once per crossing; shortening to
		// 15 or fewer and then going past again shows it again.
		warned = tooLong;
	}
}
