/*
 * Removes a tag when its control is clicked. The title is dropped from TagHistory and the entry at
 * the captured position is removed from the item's list. The container is hidden once the list is
 * empty, or the title once two or fewer tags remain, and the tags are rebound.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.view.View;

import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.util.TagHistory;

final class TagRemoveListener implements
		android.view.View.OnClickListener {
	
	TagRemoveListener(LabelItem labelItem, GetTagBean tag, int position,
			Context context) {
		this.item = labelItem;
		this.tag = tag;
		this.position = position;
		this.context = context;
	}

	public final void onClick(View view) {
		TagHistory.removeHistory(tag.getTagtitle());
		// The position is fixed when the listener is made, so it must still index this tag in the
		// list when clicked.
		item.tags.remove(position);
		if (item.container != null) {

			if (item.tags.size() == 0) {
				item.container.setVisibility(View.GONE);
			} else if (2 >= item.tags.size() && item.titleView != null) {
				item.titleView
						.setVisibility(View.GONE);
			}

		}
		item.bindTags(context, item.tags);
	}
	
	final LabelItem item;
	final GetTagBean tag;
	final int position;
	final Context context;
}
