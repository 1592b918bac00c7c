/*
 * Plays a 500 ms fade-in only the first time each image URI finishes loading, and records the URIs
 * in one static synchronized list. ImageLoaderHelper.clearMemoryCache empties that list.
 */
package com.zalviro.sns.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class FadeInImageListener extends SimpleImageLoadingListener {
	static final List<String> displayedUris =
			Collections.synchronizedList(new LinkedList<String>());
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap is neither animated nor recorded, so a later successful load of the same
		// URI still fades in.
		if (loadedImage != null) {
			// The view must be an ImageView, or the cast throws ClassCastException.
			ImageView imageView = (ImageView) view;
			boolean hasPlayedAnimation = displayedUris.contains(imageUri);
			
			if (!hasPlayedAnimation) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedUris.add(imageUri);
			}
		}
	}
}
