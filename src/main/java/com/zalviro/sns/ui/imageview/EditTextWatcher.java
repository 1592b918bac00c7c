/*
 * Keeps a CustomEditText's has-text flag in step with its content, recomputing it after every
 * edit; the before and on-change hooks do nothing.
 */
package com.zalviro.sns.ui.imageview;

import android.text.Editable;
import android.text.TextWatcher;

final class EditTextWatcher implements TextWatcher {

	final CustomEditText editText;

	EditTextWatcher(CustomEditText midifyEditText) {
		editText = midifyEditText;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
		// The flag starts true and becomes false only when the text is empty, so any single
		// character sets it.
		boolean bool = true;
		CustomEditText editText = this.editText;
		if (editText.getText().toString().length() <= 0)
			bool = false;

		editText.setHasText(bool);
	}

	@Override
	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
	}
}
