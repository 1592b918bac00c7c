/*
 * Image-loading listener that keeps the library's default completion handling and then hands each
 * loaded bitmap to AppInstallChecker.onBitmapLoaded.
 */
package com.zalviro.sns.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class BitmapLoadListener extends SimpleImageLoadingListener {

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		AppInstallChecker.onBitmapLoaded(loadedImage);
	}
	
}
