/*
 * Searches as the user types, showing the default results when the box is blank and recording the
 * last keyword searched.
 */
package com.zalviro.sns.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

    final SearchActiivty activity;

    SearchTextWatcher(SearchActiivty activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // At 20 or more characters, counted before trimming, the clear button is shown and no
        // search runs.
        if (s.length() >= 20) {
            this.activity.clearButton.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.clearButton.setVisibility(View.GONE);
        String newText = s.toString().trim();
        // Input made only of spaces trims to empty, so the default results show and keyword is
        // emptied.
        if (newText.length() == 0) {
            this.activity.showDefaultResults();
            this.activity.keyword = "";
            return;
        }
        this.activity.searchKeyword(newText);
        // keyword is updated after searchKeyword runs, so that call still sees the previous value.
        this.activity.keyword = newText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
