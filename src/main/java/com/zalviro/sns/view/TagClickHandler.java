/*
 * Turns a clicked image tag into an Intent chosen by its type, then starts it through
 * ActivityIntents.startPreview with the owning TagImageView's context. Types 1–5 each map to one
 * activity, built from the tag's id and, depending on the type, its title or poi id. Any other
 * type starts nothing.
 */
package com.zalviro.sns.view;

import android.content.Intent;

import com.zalviro.sns.activity.LbsActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.activity.bean.TagsBean;
import com.zalviro.sns.util.ActivityIntents;

/**
 * 点击图片标签：1 标签帖子 2 好友主页 3 帖子 4 地点 5 水印
 */
final class TagClickHandler implements TagClickCallback {

	final TagImageView tagImageView;

	TagClickHandler(TagImageView tagImageView) {
		this.tagImageView = tagImageView;
	}

	@Override
	public void onTagClick(TagsBean tag) {
		Intent intent = null;
		switch (tag.getTagsType()) {
		case 1:
			// Passes 0 and the tag type through to the tag-notes list, along with the title.
			intent = TagNoteListActivity.createTagIntent(tagImageView.context, tag.getTagsid(), 0,
					tag.getTagsType(), tag.getTagstitle());
			break;
		case 2:
			intent = MyProfileActivity.createIntent(tagImageView.context, tag.getTagsid());
			break;
		case 3:
			intent = ReplyListActivity.createIntent(tagImageView.context, tag.getTagsid(), 1);
			break;
		case 4:
			// Place tags need the poi id as well as the tag id.
			intent = LbsActivity.newIntent(tagImageView.context, tag.getPoiid(), tag.getTagsid());
			break;
		case 5:
			intent = TzDetailActivity.createIntent(tagImageView.context, tag.getTagsid(), 0, tag.getTagstitle());
			break;
		// Unknown types leave intent null, so the check below skips starting anything.
		default:
			break;
		}
		if (intent != null) {
			ActivityIntents.startPreview(tagImageView.context, intent);
		}
	}
}
