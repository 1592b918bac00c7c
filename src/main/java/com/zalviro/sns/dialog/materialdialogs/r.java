package com.zalviro.sns.dialog.materialdialogs;

/**
 * 按钮回调的另一种写法：a() 为确定，a(l) 为取消
 */
public abstract class r extends MaterialDialogCallback {

	public void a() {
	}

	public void a(l dialog) {
	}

	@Override
	public final void onPositive() {
		a();
	}

	@Override
	public final void onNegative(MaterialDialog dialog) {
		a((l) dialog);
	}
}
