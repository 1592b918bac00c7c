/*
 * Turns the release screen's description field brown as soon as it holds any text.
 */
package com.zalviro.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalviro.sns.R;

final class ReleaseColorWatcher implements TextWatcher {
    final ReleaseActivity activity;

    ReleaseColorWatcher(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the field leaves the brown color in place, since only a non-empty change sets
        // it; the other two hooks do nothing.
        if (s.length() > 0) {
            this.activity.descEdit.setTextColor(this.activity.getResources().getColor(R.color.font_brown));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
