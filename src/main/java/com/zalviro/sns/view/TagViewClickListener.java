/*
 * Click listener that passes the TagView's bound tag data to the TagView's callback, if one is
 * set.
 */
package com.zalviro.sns.view;

import android.view.View;

/**
 * 标签文字的点击转给 TagView 绑定的回调
 */
final class TagViewClickListener implements View.OnClickListener {

	final TagView tagView;

	TagViewClickListener(TagView tagView) {
		this.tagView = tagView;
	}

	@Override
	public void onClick(View v) {
		if (tagView.listener != null) {
			tagView.listener.onTagClick(tagView.tagData);
		}
	}
}
