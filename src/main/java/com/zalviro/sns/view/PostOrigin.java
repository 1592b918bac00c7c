/*
 * Source page of a post action; PostActionPopup hides report only for TAG.
 */
package com.zalviro.sns.view;

/**
 * 分享或操作的来源页面：设置、轮播、标签、帖子
 */
public enum PostOrigin {
	SETTING, SHUFFFING, TAG, POST
}
