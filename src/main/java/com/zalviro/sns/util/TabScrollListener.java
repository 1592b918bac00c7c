package com.zalviro.sns.util;

/**
 * 左右划动切换滤镜选项卡
 */
public interface TabScrollListener {

	/** distance 为正是向右划 */
	void onTabScroll(float distance);
}
