/*
 * Acts on the confirm button of a clearing dialog on the release screen, where mode picks what is
 * cleared: 0 empties the category tags and disables submitting, 1 empties the ordinary tags, and
 * any other mode does nothing.
 */
package com.zalviro.sns.activity;

import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

final class ReleaseDialogCallback extends MaterialDialogCallback {

    final int mode;
    final ReleaseActivity activity;

    ReleaseDialogCallback(ReleaseActivity activity,int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onConfirm() {
        if (this.mode == 0) {
            // Both the tag list and the child views are cleared, so the stored tags and what is
            // shown stay in step.
            this.activity.categoryLayout.getTags().clear();
            this.activity.categoryLayout.removeAllViews();
            this.activity.categoryHint.setVisibility(View.VISIBLE);
            // With no category left, the submit button is greyed out and made unclickable; mode 1
            // leaves the button as it is.
            this.activity.submitButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_release_save_unable));
            this.activity.submitButton.setClickable(false);
        } else if (1 == this.mode) {
            this.activity.tagLayout.getTags().clear();
            this.activity.tagLayout.removeAllViews();
            this.activity.tagHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(MaterialDialog dialog) {
    }
}
