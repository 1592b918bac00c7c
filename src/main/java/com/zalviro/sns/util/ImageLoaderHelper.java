/*
 * Static wrapper around one Universal Image Loader instance. init must run before any other
 * method, because each of them calls through the static loader. The display methods pass the
 * shared fade-in listener, except displayImageWithListener, which uses the caller's listener. The
 * two round-image helpers build fresh options on each call. The cache helpers clear the library
 * caches, and clearMemoryCache also resets the fade-in record.
 */
package com.zalviro.sns.util;

import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zalviro.sns.R;

import java.util.ArrayList;
import java.util.List;

public final class ImageLoaderHelper {
	private static ImageLoader imageLoader;
	private static DisplayImageOptions imageConfig;
	private static ImageLoadingListener displayedListener;
	
	public static ImageLoader getImageLoader() {
		return imageLoader;
	}
	
	public static DisplayImageOptions getImageConfig() {
		return imageConfig;
	}
	
	/**
	 * Each init makes a new listener, but the record of faded URIs is static, so calling init
	 * again keeps it.
	 */
	public static void init(ImageLoader loader, DisplayImageOptions config) {
		imageLoader = loader;
		imageConfig = config;
		displayedListener = new FadeInImageListener();
	}	
	
	public static void displayImage(String imageUrl, ImageView imageView) {
		imageLoader.displayImage(imageUrl, imageView, imageConfig, displayedListener);
	}
	
	private static void displayImageWithOptions(String imageUrl, ImageView imageView, DisplayImageOptions imageOptions) {
		imageLoader.displayImage(imageUrl, imageView, imageOptions, displayedListener);
	}

	public static void displayImageWithListener(String imageUrl, ImageView imageView, DisplayImageOptions imageOptions, ImageLoadingListener imageListener) {
		imageLoader.displayImage(imageUrl, imageView, imageOptions, imageListener);
	}
	
	public static void clearMemoryCache() {
		imageLoader.clearMemoryCache();
		// Clearing the record together with the memory cache makes images that must be loaded
		// again fade in again.
		FadeInImageListener.displayedUris.clear();
	}
	
	/**
	 * The corner radius is width / 2 with integer division. For example, width 96 gives radius 48,
	 * which is a full circle on a square 96-pixel view, and width 97 also gives 48.
	 */
	public static void displayPlaceholderImage(String imageUrl, ImageView imageView, int width, int defaultDrawable) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(defaultDrawable).showImageForEmptyUri(defaultDrawable).showImageOnFail(defaultDrawable)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(width / 2)).imageScaleType(ImageScaleType.EXACTLY)
			.build();
		
		displayImageWithOptions(imageUrl, imageView, options);
	}
	
	public static void displayAvatar(String imageUrl, ImageView imageView) {
		// The layout width must be a fixed pixel size. MATCH_PARENT (-1) gives radius 0 and
		// WRAP_CONTENT (-2) gives radius -1.
		int diameter = imageView.getLayoutParams().width;
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(diameter / 2)).imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnLoading(R.drawable.image_loading_default).showImageForEmptyUri(R.drawable.image_loading_default).bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
			.build();
		
		displayImageWithOptions(imageUrl, imageView, options);
	}
	
	public static void attachScrollListener(AbsListView listView) {
		// The two true flags pause loading both while the list is dragged and while it flings.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
	}
	
	public static void removeCachedImagesWithPrefix(String baseUri) {
		// Only the disk entry whose key is exactly baseUri is deleted, but memory entries are
		// removed by prefix.
		imageLoader.getDiskCache().get(baseUri).delete();
		
		MemoryCache cache = imageLoader.getMemoryCache();
		
	    // Keys are collected first and removed afterwards, so the cache's key collection is not
	    // changed while it is being iterated.
	    List<String> keysToRemove = new ArrayList<String>();

	    for (String key : cache.keys()) {
	    	if (key.startsWith(baseUri)) {
	        	keysToRemove.add(key);
	        }
	    }

	    for (String key : keysToRemove) {
	    	cache.remove(key);
	    }
	}
	
	/**
	 * Unlike clearMemoryCache, this leaves the fade-in record alone, so URIs that already faded
	 * will not fade again after reloading.
	 */
	public static void clearAllCaches() {
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
	}
}
