/*
 * Runs a search on the trimmed text of the search box when the keyboard's search action fires, and
 * skips empty or blank input.
 */
package com.zalviro.sns.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActiivty activity;

    SearchEditorActionListener(SearchActiivty activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and this constructor passes straight to the other one.
     */
    SearchEditorActionListener(SearchActiivty activity, byte unused) {
        this(activity);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String newText = this.activity.searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(newText)) {
                this.activity.searchKeyword(newText);
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
