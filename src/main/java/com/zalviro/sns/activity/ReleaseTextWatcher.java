/*
 * Enables or disables the release screen's submit button each time the description text changes.
 */
package com.zalviro.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalviro.sns.R;

final class ReleaseTextWatcher implements TextWatcher {

    final ReleaseActivity activity;

    ReleaseTextWatcher(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saving needs both some text and a chosen category
        if (s.length() > 0 && -1 != this.activity.cid) {
            // A cid of -1 means no category is chosen, so the text abc with cid -1 keeps the
            // button greyed out and unclickable, and clearing the text disables the button even
            // when a category is set.
            this.activity.submitButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_release_save));
            this.activity.submitButton.setClickable(true);
        } else {
            this.activity.submitButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_release_save_unable));
            this.activity.submitButton.setClickable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
