/*
 * When the dialog is confirmed, removes whichever watermark view is present from
 * watermarkContainer, resets the watermark state and then asks the VM to collect garbage.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

final class RemoveImageCallback extends MaterialDialogCallback {

    final FilterChooseActivity activity;

    RemoveImageCallback(FilterChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // With a loaded watermark, the selection and pendingRefresh are also cleared; without one,
        // only markPreview is removed.
        if (activity.watermarkView != null) {
            activity.watermarkContainer.removeView(activity.watermarkView);
            FilterChooseActivity.resetWatermarkState(activity);
            FilterChooseActivity.clearWatermarkSelection(activity);
            activity.pendingRefresh = false;
        } else {
            activity.watermarkContainer.removeView(activity.markPreview);
            FilterChooseActivity.resetWatermarkState(activity);
        }
        System.gc();
    }
}
