/*
 * Callback for a click on a tag shown over an image.
 */
package com.zalviro.sns.view;

import com.zalviro.sns.activity.bean.TagsBean;

/**
 * 点击图片上的一个标签
 */
public interface TagClickCallback {
	void onTagClick(TagsBean tag);
}
