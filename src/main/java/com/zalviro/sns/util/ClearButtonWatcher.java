/*
 * Text watcher that shows or hides a clear button depending on whether the watched text is empty;
 * only onTextChanged does any work, and the other two callbacks are empty.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public final class ClearButtonWatcher implements TextWatcher {
	private ImageView clearButton;
	@SuppressWarnings("unused")
	private EditText searchInput;
	@SuppressWarnings("unused")
	private Context context;

	public ClearButtonWatcher(ImageView clearButton, EditText searchInput,
			Context context) {
		this.clearButton = clearButton;
		this.searchInput = searchInput;
		this.context = context;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Non-empty text shows the button, and empty text sets it to GONE so it also gives up its
		// layout space; deleting the last character hides it at once.
		if (s.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}

	}
}
