/*
 * Turns the info screen's input field brown as soon as it holds any text.
 */
package com.zalviro.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalviro.sns.R;

final class ReleaseInfoTextWatcher implements TextWatcher {

    final ReleaseInfoCompleteActivity activity;

    ReleaseInfoTextWatcher(ReleaseInfoCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the field does not restore the earlier color, since only a non-empty change
        // sets it; the before and after hooks do nothing.
        if (s.length() > 0) {
            this.activity.inputView.setTextColor(this.activity.getResources().getColor(R.color.font_brown));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
