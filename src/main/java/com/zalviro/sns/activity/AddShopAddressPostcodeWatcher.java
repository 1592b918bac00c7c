/*
 * Limits the postcode field to six characters and styles it the way the other address fields are
 * styled. beforeTextChanged remembers the text only when it is exactly six long. afterTextChanged
 * restores that text when the new length is six or more, so a typed seventh digit is undone.
 */
package com.zalviro.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalviro.sns.R;

final class AddShopAddressPostcodeWatcher implements TextWatcher {
	final AddMyShopAddressActivity activity;
	private String lastText;
	
	AddShopAddressPostcodeWatcher(AddMyShopAddressActivity activity) {
		this.activity = activity;
		lastText = null;
	}

	public final void afterTextChanged(Editable s) {
		// 已满6位时拦截输入，恢复之前的值
		if (lastText != null
				&& activity.postcodeEdit.getText().toString().length() >= 6) {
			// Worked case: typing into "123456" stores "123456" and then sees 7 characters, so the
			// field is reset. This nested setText sees 7 characters in beforeTextChanged, which
			// clears lastText, so the nested afterTextChanged does not restore again. Selection 6
			// puts the cursor at the end.
			activity.postcodeEdit.setText(lastText);
			activity.postcodeEdit.setSelection(6);
		}
		activity.updateSubmitState();
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (activity.postcodeEdit.getText().toString().length() == 6) {
			lastText = activity.postcodeEdit.getText().toString();
		} else {
			lastText = null;
		}

	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (s.length() > 0) {
			activity.postcodeEdit.setTextColor(activity.getResources().getColor(
					R.color.text_active));
			activity.clearPostcode.setVisibility(View.VISIBLE);
		} else {
			activity.postcodeEdit.setTextColor(activity.getResources().getColor(
					R.color.editText));
			activity.clearPostcode.setVisibility(View.GONE);
		}

	}
}
