/*
 * Updates the label screen on every edit, working from the trimmed text. Mode 1 toggles the length
 * warning and add button, searches tags, and restores recent and recommended tags when the input
 * is cleared. Mode 2 searches points of interest. Mode 3 only toggles the warning and add button.
 */
package com.zalviro.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.util.TagHistory;

/**
 * Reacts to label input according to activity.labelType; only the values 1, 2 and 3 do anything.
 */
final class LabelTextWatcher implements TextWatcher {

	final LabelAcivity activity;

	LabelTextWatcher(LabelAcivity labelAcivity) {
		this.activity = labelAcivity;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		final String title = s.toString().trim();
		switch (activity.labelType) {
		case 1:
			activity.findViewById(R.id.txt_num_inpunt).setVisibility(View.GONE);
			// Mode 1: more than 20 characters shows lengthWarning; 20 is allowed.
			if (title.length() > 20) {
				activity.lengthWarning.setVisibility(View.VISIBLE);
				activity.addButton.setVisibility(View.GONE);
			} else {
				if (title.length() > 0 && title.length() <= 20) {
					activity.findViewById(R.id.txt_num_inpunt).setVisibility(View.VISIBLE);
					activity.lengthWarning.setVisibility(View.GONE);
					activity.addButton.setVisibility(View.VISIBLE);
					activity.addButton.setText("添加一个标签:" + title);

					// Every keystroke that leaves 1 to 20 characters starts a new search.
					activity.tagRecommend.searchTags(activity.token, title);
				} else {
					// Reaching this point means the trimmed text is empty, so the typed-tag list
					// is cleared and recent tags are shown only when the history has entries.
					if (title.length() == 0) {
						activity.addButton.setVisibility(View.GONE);
						activity.tagList.clear();
						activity.tagAdapter.notifyDataSetChanged();
						if (TagHistory.getHistory() == null || TagHistory.getHistory().size() == 0) {
							activity.emptyHeaderView.setVisibility(View.GONE);
						} else {
							activity.emptyHeaderView.setVisibility(View.VISIBLE);
							activity.refreshRecentTags();
						}
						// Recommended tags are fetched again on every empty input.
						activity.tagRecommend.fetchRecommendTags(activity.token);
					}
				}
			}
			break;
		case 2:
			// Mode 2 searches once two or more characters are typed, or when the text is cleared;
			// a single character does nothing.
			if (title.length() >= 2 || title.length() == 0) {
				activity.searchPois();
			}
			break;
		case 3:
			activity.findViewById(R.id.txt_num_inpunt).setVisibility(View.GONE);
			// Mode 3 is stricter than mode 1: 20 characters already triggers the warning, so at
			// most 19 are accepted. For example, "abc" (length 3) shows the add button.
			if (title.length() >= 20) {
				activity.lengthWarning.setVisibility(View.VISIBLE);
				activity.addButton.setVisibility(View.GONE);
			} else {
				if (title.length() > 0 && title.length() < 20) {
					// The no-tags header is removed from the list as soon as text is typed.
					if (activity.noTagsHeader != null) {
						activity.listView.removeHeaderView(activity.noTagsHeader);
					}
					activity.findViewById(R.id.txt_num_inpunt).setVisibility(View.VISIBLE);
					activity.lengthWarning.setVisibility(View.GONE);
					activity.addButton.setVisibility(View.VISIBLE);
					activity.addButton.setText("添加标签:  " + title);
				} else {
					if (title.length() == 0) {
						activity.addButton.setVisibility(View.GONE);
					}
				}
			}
			break;
		}
	}

}
