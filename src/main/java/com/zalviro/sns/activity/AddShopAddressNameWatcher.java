/*
 * Reacts to edits in the activity's name field. Any text gives the field the text_active color and
 * shows its clear button; an empty field goes back to the editText color and hides the button.
 * Each edit then makes the activity re-evaluate its submit state.
 */
package com.zalviro.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalviro.sns.R;

final class AddShopAddressNameWatcher implements TextWatcher {
	final AddMyShopAddressActivity activity;

	AddShopAddressNameWatcher(AddMyShopAddressActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs after onTextChanged, so updateSubmitState sees the text of this edit.
	 */
	public final void afterTextChanged(Editable arg0) {
		activity.updateSubmitState();
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (s.length() > 0) {
			activity.nameEdit.setTextColor(activity.getResources().getColor(
					R.color.text_active));
			activity.clearName.setVisibility(View.VISIBLE);
		} else {
			activity.nameEdit.setTextColor(activity.getResources().getColor(
					R.color.editText));
			activity.clearName.setVisibility(View.GONE);
		}

	}
}
