/*
 * Keeps the phone field's color and clear button in step with its content. A non-empty field uses
 * text_active and shows clearPhone; an empty one uses editText and hides it. After every edit,
 * updateSubmitState is called.
 */
package com.zalviro.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalviro.sns.R;

final class AddShopAddressPhoneWatcher implements TextWatcher {
	final AddMyShopAddressActivity activity;

	AddShopAddressPhoneWatcher(AddMyShopAddressActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable arg0) {
		activity.updateSubmitState();
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (s.length() > 0) {
			activity.phoneEdit.setTextColor(activity.getResources().getColor(
					R.color.text_active));
			activity.clearPhone.setVisibility(View.VISIBLE);
		} else {
			activity.phoneEdit.setTextColor(activity.getResources().getColor(
					R.color.editText));
			activity.clearPhone.setVisibility(View.GONE);
		}

	}

}
