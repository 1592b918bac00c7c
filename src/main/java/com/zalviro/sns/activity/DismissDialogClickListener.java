/*
 * Click listener whose only action is dismissing the dialog it was built with, whichever view was
 * tapped.
 */
package com.zalviro.sns.activity;

import android.view.View;

import com.zalviro.sns.dialog.ViewDialog;

final class DismissDialogClickListener implements View.OnClickListener {

    final FilterChooseActivity activity;
    final ViewDialog dialog;

    DismissDialogClickListener(FilterChooseActivity activity, ViewDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The stored activity is not touched here.
        dialog.dismiss();
    }
}
