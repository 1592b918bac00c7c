/*
 * On click, removes the watermark through FilterChooseActivity.removeWatermark; a click does
 * nothing while no watermarkView exists.
 */
package com.zalviro.sns.activity;

import android.view.View;

final class TagClickListener implements View.OnClickListener {

    final FilterChooseActivity activity;

    TagClickListener(FilterChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.watermarkView != null) {
            FilterChooseActivity.removeWatermark(activity);
        }
    }
}
