/*
 * Callback that delivers a single string result to its listener.
 */
package com.zalviro.sns.view;

/**
 * 回传一个字符串结果(如索引栏选中的字母)
 */
public interface StringCallback {

	void onStringResult(String s);
}
