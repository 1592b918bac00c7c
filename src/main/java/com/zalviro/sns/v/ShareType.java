/*
 * Content kinds that can be passed to ShareDialog; POST is the only value.
 */
package com.zalviro.sns.v;

/**
 * 分享的内容类型
 */
public enum ShareType {
	POST
}
