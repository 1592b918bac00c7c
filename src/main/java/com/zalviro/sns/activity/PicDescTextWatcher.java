/*
 * Turns the image description input brown as soon as it holds any text.
 */
package com.zalviro.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalviro.sns.R;

final class PicDescTextWatcher implements TextWatcher {
    final Release_PicDescActivity activity;

    PicDescTextWatcher(Release_PicDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the text does not restore the earlier color, because only a non-empty change
        // sets it; the before and after hooks do nothing.
        if (s.length()>0) {
            this.activity.descInput.setTextColor(this.activity.getResources().getColor(R.color.font_brown));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
