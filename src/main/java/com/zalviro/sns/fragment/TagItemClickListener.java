package com.zalviro.sns.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.SearchHistory;

/**
 * Opens the note list for the tapped tag.
 */
final class TagItemClickListener implements AdapterView.OnItemClickListener {
	final TagListFragment fragment;

	private TagItemClickListener(TagListFragment fragment) {
		this.fragment = fragment;
	}

	TagItemClickListener(TagListFragment fragment,
			byte unused) {
		this(fragment);
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long l) {
		// There are no list headers, so the position is the adapter index. Only GetTagBean
		// items open a note list.
		Object item = fragment.adapter.getItem(position);
		if (!(item instanceof GetTagBean)) {
			return;
		}
		GetTagBean tag = (GetTagBean) item;
		// Added before navigating, so the tag appears in the history list the next time it loads.
		SearchHistory.addHistory(tag);
		ActivityIntents.startPreview(
				fragment.getActivity(),
				TagNoteListActivity.createSearchIntent(fragment.getActivity(),
						tag.getTagid(), tag
								.getTagtype(), tag
								.getTagtitle()));
	}
}
