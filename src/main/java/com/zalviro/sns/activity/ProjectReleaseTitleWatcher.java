/*
 * Gives the title field the input_active color once it contains text. This watcher never restores
 * the color when the field becomes empty. The before and after callbacks do nothing.
 */
package com.zalviro.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalviro.sns.R;

final class ProjectReleaseTitleWatcher implements TextWatcher {
	final AddProjectReleaseActivity activity;
	
	ProjectReleaseTitleWatcher(AddProjectReleaseActivity activity){
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (s.length() > 0) {
			activity.titleEdit.setTextColor(activity.getResources().getColor(
					R.color.input_active));
		}

	}
}
