package com.zalviro.sns.dialog.materialdialogs;

/**
 * MaterialDialog.listType（1 普通列表、2 单选、3 多选）减一为下标，得到 DialogListAdapter 的分支：
 * 0 行内无按钮，1 单选按钮，2 复选框
 */
final class ListTypeSwitchMap {
	static final int[] cases = { 0, 1, 2 };
}
