/*
 * Each constant maps to an android.view.Gravity value; START falls to the default branch and gets
 * Gravity.START.
 */
package com.zalviro.sns.dialog.materialdialogs;

import android.view.Gravity;

/**
 * 列表项文字的对齐方式，toGravity 转成 Gravity 常量
 */
public enum DialogGravity {
	START, CENTER, END;

	public int toGravity() {
		switch (this) {
		case CENTER:
			return Gravity.CENTER_HORIZONTAL;
		case END:
			return Gravity.END;
		default:
			return Gravity.START;
		}
	}
}
