package com.zalviro.sns.v;

/**
 * 预览上左右滑动切换滤镜
 */
public interface SwipeListener {

	/** velocity 为正是向右滑 */
	void onTabSwiped(float velocity);
}
