/*
 * Dialog type returned by QuickDialogBuilder.showDialog that adds nothing to MaterialDialog.
 */
package com.zalviro.sns.dialog.materialdialogs;

/**
 * QuickDialogBuilder 建立的对话框
 */
public class QuickDialog extends MaterialDialog {

	QuickDialog(MaterialDialogBuilder builder) {
		super(builder);
	}
}
