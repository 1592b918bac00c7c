/*
 * Records whether a Universal Image Loader load has finished: the activity's pendingRefresh flag
 * becomes true only in onLoadingComplete and is set false when a load starts, fails or is
 * cancelled.
 */
package com.zalviro.sns.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadListener implements ImageLoadingListener {

    final FilterChooseActivity activity;

    ImageLoadListener(FilterChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Cleared at the start so that a new load does not inherit the true value of an earlier
        // completed one.
        activity.pendingRefresh = false;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.pendingRefresh = false;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // SaveImageTask attaches the watermark tag only while this flag is true.
        activity.pendingRefresh = true;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.pendingRefresh = false;
    }
}
