/*
 * Turns SmsCodeFragment's input underline green when the phone field gains focus and gray when it
 * loses focus. The constructor that takes a byte only forwards to the private one.
 */
package com.zalviro.sns.fragment;

import android.view.View;

import com.zalviro.sns.R;

final class PhoneInputFocusListener implements View.OnFocusChangeListener {
	final SmsCodeFragment owner;

	private PhoneInputFocusListener(SmsCodeFragment phoneFragment) {
		owner = phoneFragment;
	}

	PhoneInputFocusListener(SmsCodeFragment phoneFragment,
			byte unused) {
		this(phoneFragment);
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.inputUnderline
					.setBackgroundResource(R.drawable.bottom_line_green_s);
		} else {
			owner.inputUnderline
					.setBackgroundResource(R.drawable.bottom_line_gray_s);
		}
	}
}
