package com.zalviro.sns.v;

/**
 * 翻到第 position 页
 */
public interface OnPageSelectedListener {
	void onPageSelected(int position);
}
