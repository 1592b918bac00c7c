/*
 * Runnable that recycles the activity's images through FilterChooseActivity.recycleImages and then
 * dismisses the shared progress dialog.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.dialog.ProgressDialog;

/**
 * 回收当前界面的图片。
 */
final class DelayedRecycleRunnable implements Runnable {

    final FilterChooseActivity activity;

    DelayedRecycleRunnable(FilterChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Recycling runs first, so the progress dialog stays up until the images are freed.
        FilterChooseActivity.recycleImages(activity);
        ProgressDialog.dismissProgress();
    }
}
