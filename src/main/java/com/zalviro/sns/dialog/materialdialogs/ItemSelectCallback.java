package com.zalviro.sns.dialog.materialdialogs;

/**
 * 列表对话框中选中第 position 项
 */
public interface ItemSelectCallback {
	void onItemSelected(int position);
}
