/*
 * Holds the settings for a MaterialDialog and builds it. The fluent setters store title, content,
 * button labels, list items and a callback in fields, and each returns the builder so calls can be
 * chained. The fields are package-private, so QuickDialogBuilder writes some of them directly.
 * show() passes the whole builder to the MaterialDialog constructor, and isShowing() reports on
 * the last dialog it created.
 */
package com.zalviro.sns.dialog.materialdialogs;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 建立 MaterialDialog：标题、内容、列表项和确定/取消按钮
 */
public class MaterialDialogBuilder {
	final Context context;
	CharSequence title;
	CharSequence content;
	CharSequence positiveText;
	CharSequence negativeText;
	CharSequence[] items;
	ItemSelectCallback itemListener;
	ItemSelectCallback itemCallback;
	/** 自定义列表（代替 items），点选不关闭对话框 */
	android.widget.ListAdapter adapter;
	MaterialDialogCallback callback;
	boolean cancelable = true;
	/** 列表项：对齐、单选时选中的位置、文字颜色、按钮着色、字体 */
	DialogGravity itemGravity = DialogGravity.START;
	int selectedIndex = -1;
	int itemColor = 0xFF333333;
	int accentColor = 0xFFE91E63;
	Typeface typeface;
	private MaterialDialog dialog;

	public MaterialDialogBuilder(Context context) {
		this.context = context;
	}

	public final Context getContext() {
		return context;
	}

	public MaterialDialogBuilder title(int resId) {
		// The resource is turned into text right away with context.getText, and the int and
		// CharSequence forms then share the same path.
		return title(context.getText(resId));
	}

	public MaterialDialogBuilder title(CharSequence title) {
		this.title = title;
		return this;
	}

	public MaterialDialogBuilder content(int resId) {
		return content(context.getText(resId));
	}

	public MaterialDialogBuilder content(CharSequence content) {
		this.content = content;
		return this;
	}

	public MaterialDialogBuilder positiveText(int resId) {
		return positiveText(context.getText(resId));
	}

	public MaterialDialogBuilder positiveText(CharSequence text) {
		this.positiveText = text;
		return this;
	}

	public MaterialDialogBuilder negativeText(int resId) {
		return negativeText(context.getText(resId));
	}

	public MaterialDialogBuilder negativeText(CharSequence text) {
		this.negativeText = text;
		return this;
	}

	/** 确定和取消两个按钮 */
	public MaterialDialogBuilder withConfirmButtons() {
		// The labels are fixed Chinese strings, not resources, so they do not follow the app's
		// string resources.
		positiveText("确定");
		return negativeText("取消");
	}

	/** 点对话框外面可关闭 */
	public MaterialDialogBuilder cancelable() {
		this.cancelable = true;
		return this;
	}

	public MaterialDialogBuilder items(CharSequence[] items, ItemSelectCallback callback) {
		this.items = items;
		// The list and its selection callback are set together here, while QuickDialogBuilder
		// fills itemListener instead.
		this.itemCallback = callback;
		return this;
	}

	public MaterialDialogBuilder callback(MaterialDialogCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * Each call builds a new dialog from the current field values and replaces the stored
	 * reference, so changing the builder later does not affect a dialog already shown.
	 */
	public MaterialDialog show() {
		dialog = new MaterialDialog(this);
		dialog.show();
		return dialog;
	}

	public boolean isShowing() {
		// This is false until show() has been called. Dialogs made by
		// QuickDialogBuilder.showDialog are not stored here.
		return dialog != null && dialog.isShowing();
	}
}
