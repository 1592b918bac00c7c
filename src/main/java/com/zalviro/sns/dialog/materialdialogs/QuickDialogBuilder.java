/*
 * Offers setter-style aliases over MaterialDialogBuilder that return the subclass type, so chains
 * keep access to the extra methods. Most setters call the parent's fluent methods. setItems,
 * setItemListener and adapter write the shared fields directly, so list selection goes through
 * itemListener rather than itemCallback. showDialog builds and shows a QuickDialog from the
 * accumulated state.
 */
package com.zalviro.sns.dialog.materialdialogs;

import android.content.Context;

/**
 * MaterialDialogBuilder 的简写：setTitle 标题，setItems 列表，setContent 内容，
 * setPositiveText/setNegativeText 按钮文字，addCancelButton 加上取消按钮，showDialog 显示
 */
public class QuickDialogBuilder extends MaterialDialogBuilder {

	public QuickDialogBuilder(Context context) {
		super(context);
	}

	public QuickDialogBuilder setTitle(int titleRes) {
		title(titleRes);
		return this;
	}

	public QuickDialogBuilder setTitle(CharSequence title) {
		title(title);
		return this;
	}

	/**
	 * Only the items change here; pair with setItemListener to receive selections.
	 */
	public QuickDialogBuilder setItems(CharSequence[] items) {
		this.items = items;
		return this;
	}

	public QuickDialogBuilder setItemListener(ItemSelectCallback listener) {
		this.itemListener = listener;
		return this;
	}

	/** 自定义列表，选中第几项交给 listener */
	public QuickDialogBuilder adapter(android.widget.ListAdapter adapter, ItemSelectCallback listener) {
		// The listener is stored in the same itemListener field as setItemListener, so whichever
		// call runs last wins.
		this.adapter = adapter;
		this.itemListener = listener;
		return this;
	}

	public QuickDialogBuilder setCallback(MaterialDialogCallback callback) {
		callback(callback);
		return this;
	}

	public QuickDialogBuilder setContent(CharSequence content) {
		content(content);
		return this;
	}

	public QuickDialogBuilder setPositiveText(int positiveRes) {
		positiveText(positiveRes);
		return this;
	}

	public QuickDialogBuilder addCancelButton() {
		// Adds only the negative label; the positive button still needs setPositiveText.
		negativeText("取消");
		return this;
	}

	public QuickDialog showDialog() {
		// The private dialog field of the parent is not set, so isShowing() stays false for
		// dialogs shown this way.
		QuickDialog dialog = new QuickDialog(this);
		dialog.show();
		return dialog;
	}

	public QuickDialogBuilder setContent(int contentRes) {
		content(contentRes);
		return this;
	}

	public QuickDialogBuilder setPositiveText(CharSequence positive) {
		positiveText(positive);
		return this;
	}

	public QuickDialogBuilder setNegativeText(int negativeRes) {
		negativeText(negativeRes);
		return this;
	}
}
