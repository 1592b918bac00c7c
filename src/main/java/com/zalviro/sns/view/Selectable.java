package com.zalviro.sns.view;

/**
 * SwitchButton 的选择监听：index 0 为左按钮，1 为右按钮
 */
public interface Selectable {

	void onSelected(int index);
}
