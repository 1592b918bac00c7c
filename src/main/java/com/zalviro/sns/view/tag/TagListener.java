package com.zalviro.sns.view.tag;

/**
 * 点掉 TagTextView 中第 index 个标签
 */
public interface TagListener {
	void onTagRemoved(TagItem tag, int index);
}
