package com.lidroid.xutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for xUtils 2 BitmapUtils: display(view, uri) hands the load to Universal Image Loader
 * (an ImageView gets the bitmap as its image, any other view as its background).
 */
public class BitmapUtils {
	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	private ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
		return loader;
	}

	/**
	 * Unlike xUtils, which decodes and caches with its own loader, this stub sends each load to
	 * Universal Image Loader's shared instance, set up with the default configuration on first
	 * use.
	 */
	public <T extends View> void display(final T container, String uri) {
		if (container instanceof ImageView) {
			loader().displayImage(uri, new ImageViewAware((ImageView) container));
			return;
		}
		int w = Math.max(container.getWidth(), 1), h = Math.max(container.getHeight(), 1);
		loader().displayImage(uri, new NonViewAware(new ImageSize(w, h), ViewScaleType.CROP),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (loadedImage != null) {
							container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), loadedImage));
						}
					}
				});
	}
}
