/*
 * Hides the loading dialog that ActivityDetailFragment shows before loading the cover image,
 * whether the load completes, fails or is cancelled.
 */
package com.zalviro.sns.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.zalviro.sns.activity.callback.LoadingDialog;

final class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final com.zalviro.sns.fragment.ActivityDetailFragment owner;

	ImageLoadListener(com.zalviro.sns.fragment.ActivityDetailFragment activityDetailFragment) {
		owner = activityDetailFragment;
	}

	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		LoadingDialog.hideLoading();
		super.onLoadingComplete(imageUri, view, loadedImage);
		// Replaces the fixed half-width height with wrap_content so the cover takes the height of
		// the loaded bitmap.
		owner.imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		owner.coverImage.setLayoutParams(owner.imageParams);
	}

	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		LoadingDialog.hideLoading();
		super.onLoadingFailed(imageUri, view, failReason);
	}

	public final void onLoadingCancelled(String imageUri, View view) {
		LoadingDialog.hideLoading();
		super.onLoadingCancelled(imageUri, view);
	}
}
