package com.zalviro.sns.dialog.materialdialogs;

/**
 * q 建立的对话框
 */
public class l extends MaterialDialog {

	l(MaterialDialogBuilder builder) {
		super(builder);
	}
}
