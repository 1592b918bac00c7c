/*
 * Text watcher for the activity's input field that switches the field's text color to
 * R.color.text_dark once it holds text; the before and after callbacks do nothing.
 */
package com.zalviro.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalviro.sns.R;

final class AccessLevelTextWatcher implements TextWatcher {
	final ChooseAccesslevelActivity activity;
	
	AccessLevelTextWatcher(ChooseAccesslevelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// The color is only ever set here, so clearing the field does not restore the earlier
		// color.
		if (charSequence.length() > 0) {
			activity.inputEditText.setTextColor(activity.getResources().getColor(R.color.text_dark));
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		
	}
}
