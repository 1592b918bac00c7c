/*
 * A clickable span that DongTaiAdapter puts on names in a feed row. It draws in color_1ba0e1 and,
 * when tapped, opens either a user profile or a tag note list through
 * ActivityIntents.startPreview.
 */
package com.zalviro.sns.adapter2;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.util.ActivityIntents;

final class TopicSpan extends ClickableSpan {
	final DongTaiAdapter adapter;
	private int userId;
	private int topicId;
	private String topicTitle;

	public TopicSpan(DongTaiAdapter adapter, int userId, int topicId, String topicTitle) {
		super();
		this.adapter = adapter;
		this.userId = userId;
		this.topicId = topicId;
		this.topicTitle = topicTitle;
	}
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(adapter.context.getResources().getColor(R.color.color_1ba0e1));
	}
	@Override
	public final void onClick(View widget) {
		TextView tv = (TextView) widget;
		Spannable spanText = (Spannable) tv.getText();
		Selection.removeSelection(spanText);
		Intent intent = null;

		// A positive topicId overrides the profile intent. The nickname span (uid, 0, "") opens a
		// profile, and the type 3 tag span opens the tag list. If neither id is positive, intent
		// stays null.
		if (userId > 0) {
			intent = MyProfileActivity.createIntent(adapter.context, userId);
		}

		if (topicId > 0) {
			intent = TagNoteListActivity.createTagIntent(adapter.context, topicId, userId, 0, topicTitle);
		}
		ActivityIntents.startPreview(adapter.context, intent);

	}
}
