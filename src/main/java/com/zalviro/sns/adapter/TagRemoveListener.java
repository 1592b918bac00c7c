/*
 * Delete handler for one TagEditAdapter row: it removes the tag's id from SearchHistory, drops the
 * item at the stored position from the adapter's list, then refreshes the list.
 */
package com.zalviro.sns.adapter;

import android.view.View;

import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.util.SearchHistory;

final class TagRemoveListener implements View.OnClickListener {
	final TagEditAdapter adapter;
	private GetTagBean tag ;
	private int position;
	
	public TagRemoveListener(TagEditAdapter adapter, GetTagBean tag , int position ) {
		this.adapter = adapter;
		this.tag = tag ;
		this.position = position ;
	}

	@Override
	public final void onClick(View view) {
		SearchHistory.removeHistory("" + tag.getTagid());
		// Removing by index shifts later items down by one, so the refresh that follows is needed
		// for rows to rebind with their new positions and listeners.
		this.adapter.items.remove(position);
		this.adapter.notifyDataSetChanged();
	}
}
