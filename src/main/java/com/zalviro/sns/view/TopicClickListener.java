/*
 * Opens the right screen when a topic is clicked. A positive tag id wins, then a positive post id,
 * then a non-empty cmd. Each builds its own Intent, which is started through
 * ActivityIntents.startPreview.
 */
package com.zalviro.sns.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalviro.sns.activity.NewListActivivty;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.bean.TopicBean;
import com.zalviro.sns.util.ActivityIntents;

/**
 * 点击大类主题：有标签id打开标签帖子列表，有帖子id打开帖子，否则按cmd打开帖子列表
 */
final class TopicClickListener implements View.OnClickListener {
	final SpecialTopicView topicView;
	final TopicBean topic;

	TopicClickListener(SpecialTopicView topicView, TopicBean topic) {
		this.topicView = topicView;
		this.topic = topic;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = null;
		// Checked first, so a topic with both a tag id and a post id opens the tag list.
		if (topic.getTagid() > 0) {
			intent = TagNoteListActivity.createTagIntent(topicView.context, topic.getTagid(), 0,
					topic.getType(), topic.getTitle());
		} else if (topic.getTid() > 0) {
			// Post ids take this path only when the tag id is 0 or negative.
			intent = ReplyListActivity.createIntent(topicView.context, topic.getTid(), 2);
		} else if (!TextUtils.isEmpty(topic.getCmd())) {
			intent = NewListActivivty.createIntent(topicView.context, topic.getCmd(), topic.getTitle());
		}
		// No tag id, post id or cmd leaves intent null, and the click does nothing.
		if (intent != null) {
			ActivityIntents.startPreview(topicView.context, intent);
		}
	}
}
