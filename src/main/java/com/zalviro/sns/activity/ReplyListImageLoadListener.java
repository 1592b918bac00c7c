package com.zalviro.sns.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ReplyListImageLoadListener extends SimpleImageLoadingListener {
    final ReplyListActivity activity;

    ReplyListImageLoadListener(ReplyListActivity activity) {
        this.activity = activity;
    }

    /**
     * The loaded frame becomes the container background; View.setBackground needs API 16, which
     * the NewApi suppression covers.
     */
    @SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        this.activity.videoContainer.setBackground(new BitmapDrawable(loadedImage));
    }
}
