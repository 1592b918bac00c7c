/*
 * Callback for exchanging the pictures at two positions.
 */
package com.zalviro.sns.view;

/**
 * 发布页图片换位
 */
public interface PicSwapListener {

	void swapPics(int position, int otherpos);
}
