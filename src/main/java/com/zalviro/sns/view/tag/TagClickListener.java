package com.zalviro.sns.view.tag;

/**
 * 点击 TagTextView 中的一个标签
 */
public interface TagClickListener {
	void onTagClick(TagItem tagItem);
}
