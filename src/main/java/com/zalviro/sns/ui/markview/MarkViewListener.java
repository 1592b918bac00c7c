package com.zalviro.sns.ui.markview;

/**
 * 图片上的标签层、水印层左右划动时通知页面换滤镜
 */
public interface MarkViewListener {

	/** distance 为正是向右划 */
	void onTabScroll(float distance);
}
