/*
 * Opens the tapped child tag in a new tag note list. The intent carries the tag id as an int, the
 * current user, the tag type and the tag title.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.activity.bean.ChdtagsBean;
import com.zalviro.sns.util.ActivityIntents;

final class TagNoteItemClickListener implements AdapterView.OnItemClickListener {
	final TagNoteListActivity activity;

	TagNoteItemClickListener(TagNoteListActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(android.widget.AdapterView<?> adapter,
			View view, int index, long arg3) {

		// index is passed to the adapter without any offset, so the list has no leading row before
		// the tags.
		ChdtagsBean tag = (ChdtagsBean) activity.adapter.getItem(index);
		// parseInt throws NumberFormatException if the tag id is null or not numeric.
		int taguid = Integer.parseInt(tag.getTagid());

		Intent i = TagNoteListActivity.createTagIntent(activity, taguid, activity.userId, activity.tagType, activity.tagTitle);
		ActivityIntents.startPreview(activity, i);
	}
}
