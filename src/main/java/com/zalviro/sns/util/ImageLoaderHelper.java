package com.zalviro.sns.util;

import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.b.a.b.c.c;
import com.b.a.b.e_2;
import com.b.a.b.f_2;

import java.util.ArrayList;
import java.util.List;

public final class ImageLoaderHelper {
	private static f_2 imageLoader;
	private static com.b.a.b.d_2 imageConfig;
	private static com.b.a.b.f.a_2 displayedListener;
	
	public static f_2 getImageLoader() {
		return imageLoader;
	}
	
	public static com.b.a.b.d_2 getImageConfig() {
		return imageConfig;
	}
	
	/**
	 * This must be called before any other method here, because imageLoader stays null until then.
	 */
	public static void init(f_2 loader, com.b.a.b.d_2 config) {
		imageLoader = loader;
		imageConfig = config;
		// Every display call here uses the fade-in listener except displayImageWithListener.
		displayedListener = new FadeInImageListener();
	}	
	
	public static void displayImage(String imageUrl, ImageView imageView) {
		imageLoader.a(imageUrl, imageView, imageConfig, displayedListener);
	}
	
	private static void displayImageWithOptions(String imageUrl, ImageView imageView, com.b.a.b.d_2 imageOptions) {
		imageLoader.a(imageUrl, imageView, imageOptions, displayedListener);
	}

	public static void displayImageWithListener(String imageUrl, ImageView imageView, com.b.a.b.d_2 imageOptions, com.b.a.b.f.a_2 imageListener) {
		imageLoader.a(imageUrl, imageView, imageOptions, imageListener);
	}
	
	public static void clearMemoryCache() {
		imageLoader.h();
		// The record of played fades is cleared too, so images fade in again after the cache is
		// cleared.
		FadeInImageListener.displayedUris.clear();
	}
	
	public static void displayPlaceholderImage(String imageUrl, ImageView imageView, int width, int defaultDrawable) {
		com.b.a.b.d_2 options = new e_2()
			.a(defaultDrawable).b(defaultDrawable).c(defaultDrawable)
			.b().c().d().a(new c(width / 2)).d(com.b.a.b.a.e.e)
			.e();
		
		displayImageWithOptions(imageUrl, imageView, options);
	}
	
	public static void displayAvatar(String imageUrl, ImageView imageView) {
		// The width must be a fixed pixel size. The match-parent and wrap-content constants are
		// negative. A width of 120 passes 60.
		int diameter = imageView.getLayoutParams().width;
		
		com.b.a.b.d_2 options = new e_2()
			.b().c().d().a(new c(diameter / 2)).d(com.b.a.b.a.e.e)
			.a(2130837773).b(2130837773).a(android.graphics.Bitmap.Config.RGB_565)
			.e();
		
		displayImageWithOptions(imageUrl, imageView, options);
	}
	
	public static void attachScrollListener(AbsListView listView) {
		listView.setOnScrollListener(new com.b.a.b.f.c(imageLoader));
	}
	
	public static void removeCachedImagesWithPrefix(String baseUri) {
		imageLoader.d().a(baseUri).delete();
		
		com.b.a.a.b.a_2<String, Bitmap> cache = imageLoader.b();
		
	    List<String> keysToRemove = new ArrayList<String>();

	    // Any key that starts with baseUri matches, including longer URIs. Keys are collected
	    // first so the collection being looped over is not changed during the loop.
	    for (String key : cache.a()) {
	    	if (key.startsWith(baseUri)) {
	        	keysToRemove.add(key);
	        }
	    }

	    for (String key : keysToRemove) {
	    	cache.b(key);
	    }
	}
	
	public static void clearAllCaches() {
		imageLoader.e();
		imageLoader.c();
	}
}
