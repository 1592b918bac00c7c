/*
 * Dialog whose theme and content view are both fixed in the constructor, before it is shown.
 */
package com.zalviro.sns.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 以给定样式显示一块内容的弹窗
 */
public class PopupDialog extends Dialog {

	public PopupDialog(Context context, int theme, View contentView) {
		super(context, theme);
		setContentView(contentView);
	}
}
