/*
 * Reacts to edits in the activity's address field. While the field holds any text it gets the
 * text_active color and its clear button is shown; when it is empty it goes back to the editText
 * color and the button is hidden. After every edit the activity re-checks whether submitting is
 * allowed.
 */
package com.zalviro.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalviro.sns.R;

final class AddShopAddressDescWatcher implements TextWatcher {
	final AddMyShopAddressActivity activity;

	AddShopAddressDescWatcher(AddMyShopAddressActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs after onTextChanged, so updateSubmitState sees the text of this edit.
	 */
	@Override
	public final void afterTextChanged(Editable arg0) {
		activity.updateSubmitState();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (s.length() > 0) {
			activity.addressEdit.setTextColor(activity.getResources().getColor(
					R.color.text_active));
			activity.clearAddress.setVisibility(View.VISIBLE);
		} else {
			activity.addressEdit.setTextColor(activity.getResources().getColor(
					R.color.editText));
			activity.clearAddress.setVisibility(View.GONE);
		}

	}
}
