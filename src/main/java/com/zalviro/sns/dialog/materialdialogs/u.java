package com.zalviro.sns.dialog.materialdialogs;

/**
 * 列表对话框中选中第 which 项（ItemSelectCallback 的另一种写法）
 */
public interface u {
	void a(int which);
}
