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

	/** 自定义列表，选中第几项交给 listener */
	public q adapter(android.widget.ListAdapter adapter, u listener) {
		this.adapter = adapter;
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

	/** 旧版写法：c 内容，d 确定按钮，e 取消按钮，i 显示 */
	public q c(int contentRes) {
		content(contentRes);
		return this;
	}

	public q c(CharSequence content) {
		content(content);
		return this;
	}

	public q d(int positiveRes) {
		positiveText(positiveRes);
		return this;
	}

	public q d(CharSequence positive) {
		positiveText(positive);
		return this;
	}

	public q e(int negativeRes) {
		negativeText(negativeRes);
		return this;
	}

	public l i() {
		return f();
	}
}
