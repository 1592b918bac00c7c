/*
 * A popup whose dismiss also writes false under key into the static shared preferences. Both
 * preferences and key must be assigned before the first dismiss.
 */
package com.zalviro.sns.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.PopupWindow;

/**
 * 引导气泡
 */
public class GuiderPopupwindows extends PopupWindow {

	private static SharedPreferences preferences;
	private String key;
	int visitCount  = 0;
	public GuiderPopupwindows() {
		super();
	}

	public GuiderPopupwindows(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuiderPopupwindows(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		SharedPreferences.Editor editor = GuiderPopupwindows.preferences.edit();
		editor.putBoolean(key, false);
		// commit writes synchronously on the calling thread, unlike apply.
		editor.commit();
	}

	
}
