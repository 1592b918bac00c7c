/*
 * Runs once after the image view's first layout: it unregisters itself, then passes the view's top
 * position to PictureCropActivity.setCropOffset.
 */
package com.zalviro.sns.activity;

import android.view.ViewTreeObserver;

final class CropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PictureCropActivity activity;
    
    CropLayoutListener(PictureCropActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onGlobalLayout() {
        activity.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        PictureCropActivity.setCropOffset(activity, activity.imageView.getTop());
    }
}
