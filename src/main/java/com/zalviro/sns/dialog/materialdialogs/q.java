package com.zalviro.sns.dialog.materialdialogs;

import android.content.Context;

/**
 * MaterialDialogBuilder 的简写：a 为标题/列表/回调，b 为内容(文字)或确定按钮(资源)，
 * e 加上取消按钮，f 显示
 */
public class q extends MaterialDialogBuilder {

	public q(Context context) {
		super(context);
	}

	public q a(int titleRes) {
		title(titleRes);
		return this;
	}

	public q a(CharSequence title) {
		title(title);
		return this;
	}

	public q a(CharSequence[] items) {
		this.items = items;
		return this;
	}

	public q a(u listener) {
		this.itemListener = listener;
		return this;
	}

	public q a(MaterialDialogCallback callback) {
		callback(callback);
		return this;
	}

	public q b(CharSequence content) {
		content(content);
		return this;
	}

	public q b(int positiveRes) {
		positiveText(positiveRes);
		return this;
	}

	public q e() {
		negativeText("取消");
		return this;
	}

	public l f() {
		l dialog = new l(this);
		dialog.show();
		return dialog;
	}
}
