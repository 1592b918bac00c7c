/*
 * Click listener that closes the scaled image screen by finishing its activity.
 */
package com.zalviro.sns.activity;

import android.view.View;

final class ScaleImageCloseListener implements View.OnClickListener {

    final ScaleImageActivity activity;

    ScaleImageCloseListener(ScaleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
