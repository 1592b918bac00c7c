/*
 * Shows the clear button while the field has any characters. It starts searchPois once the trimmed
 * text has at least two characters.
 */
package com.zalviro.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchCityTextWatcher implements TextWatcher {
	final SearchCityActivity activity;

	SearchCityTextWatcher(SearchCityActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {

	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) { // After is the count of the new input
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Visibility uses the raw length but the search uses the trimmed length. For example, " a"
		// shows the clear button but does not start a search.
		String value = s.toString().trim();
		if (s.length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.GONE);
		}

		if (value.length() >= 2) {
			activity.searchPois();
		}
	}
}
