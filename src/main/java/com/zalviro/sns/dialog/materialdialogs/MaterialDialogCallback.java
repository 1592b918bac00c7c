/*
 * Receives button and dismiss events from a dialog; every method has a default, so subclasses
 * override only the events they need, and the positive path passes no dialog while the negative
 * path does.
 */
package com.zalviro.sns.dialog.materialdialogs;

/**
 * 对话框按钮的回调。确定按钮调用 onPositive（默认转给 onConfirm），
 * 取消按钮调用 onNegative（默认转给 onCancel），对话框关闭时调用 onDismiss。
 */
public abstract class MaterialDialogCallback {

	public void onPositive() {
		onConfirm();
	}

	public void onConfirm() {
	}

	public void onNegative(MaterialDialog dialog) {
		onCancel(dialog);
	}

	public void onCancel(MaterialDialog dialog) {
	}

	public void onDismiss(MaterialDialog dialog) {
	}
}
