/*
 * Wraps a shared Universal Image Loader instance and the default options given to init, which must
 * run before any other call. Each overload builds options such as placeholders or rounded corners
 * and passes them to the four-argument DisplayImage. The default listener fades an image in the
 * first time its URI appears; a shared list records which URIs have been shown, and stopLoader
 * empties it. Other helpers clear cached images and report the disc cache folder size.
 */
package com.zalviro.sns.u;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zalviro.sns.R;
import com.zalviro.sns.u.imageutils.cache.FileManager;
import com.zalviro.sns.util.io.cache.CacheSizeUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoaderUtil {

	private static final String DRAWABLE_URI_SCHEME = "drawable://";

	/**
	 * Null until init runs, so every display or cache call before then throws a
	 * NullPointerException.
	 */
	private static ImageLoader imageLoader;
	private static DisplayImageOptions options;
	private static ImageLoadingListener animateFirstListener;

	public static void init(ImageLoader loader, DisplayImageOptions opt) {
		imageLoader = loader;
		options = opt;
		animateFirstListener = new AnimateFirstDisplayListener();
	}
	
	public static String getDrawableUri(int resid) {
		return DRAWABLE_URI_SCHEME + resid;
	}

	public static void DisplayImage(String uri, ImageView imageView) {
		imageLoader.displayImage(uri, imageView, options, animateFirstListener);
	}

	public static void DisplayImage(String uri, ImageView imageView,
			DisplayImageOptions opt) {
		// Uses the caller's options but keeps the fade-in-once listener.
		imageLoader.displayImage(uri, imageView, opt, animateFirstListener);
	}

	public static void DisplayImage(String uri, ImageView imageView,
			DisplayImageOptions opt, ImageLoadingListener listener) {
		// A caller-supplied listener replaces the fade-in listener, so these images get no
		// first-time fade.
		imageLoader.displayImage(uri, imageView, opt, listener);
	}
	
	public static void DisplayImage(String uri, ImageView imageView,
			int placeholder) {
		// Uses one placeholder for loading, an empty URI and a failure. The options are built anew
		// on every call.
		DisplayImageOptions option = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		DisplayImage(uri, imageView, option);
	}

	public static void stopLoader() {
		imageLoader.stop();
		// Emptying the shown-URI list makes every image fade in again the next time it is
		// displayed.
		AnimateFirstDisplayListener.displayedImages.clear();
	}

	public static void DisplayRoundImage(String uri, ImageView imageView,
			int round) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.displayer(
					 new RoundedBitmapDisplayer(round / 2))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.showImageOnLoading(R.drawable.icon_fans_default_head)
			.showImageForEmptyUri(R.drawable.icon_fans_default_head)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		DisplayImage(uri, imageView, options);
	}

	/**
	 * The listener parameter shadows the static field, so the caller's listener is used. These
	 * options set no placeholders.
	 */
	public static void DisplayRoundImageListener(String uri, ImageView imageView,
			int round, ImageLoadingListener animateFirstListener) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.displayer(
					 new RoundedBitmapDisplayer(round / 2))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		DisplayImage(uri, imageView, options,animateFirstListener);
	}
	
	
	public static void DisplayRoundImage(String uri, ImageView imageView,
			int round, int placeholder) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.displayer(
						 new RoundedBitmapDisplayer(round / 2))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();
		DisplayImage(uri, imageView, options);
	}

	public static void DisplayRoundImage(String uri, ImageView imageView) {
		// The view's layout width becomes round. A MATCH_PARENT width (-1) gives a radius of -1 /
		// 2, which is 0. The view must already have layout params.
		DisplayRoundImage(uri, imageView, imageView.getLayoutParams().width);
	}

	/* 列表快速滑动时暂停加载图片 */
	public static void pauseShowImageOnFling(AbsListView listview){
		// The flags mean loading goes on during a touch scroll and pauses only during a fling.
		// This replaces any scroll listener the list already has.
		listview.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true));
	}
	
	/**
	 * 根据url图片地址来删除缓存图片
	 * @param url

	 */
	public static void clearCacheWithUrl(String url) {
		File discCache = imageLoader.getDiscCache().get(url);
		// A null result means the URL has no disc-cached file, so only the memory entry is
		// removed.
		if (discCache != null)
			discCache.delete();
		MemoryCacheUtils.removeFromCache(url,
				imageLoader.getMemoryCache());
	}
	
	/**
	 * 清除缓存
	 */
	public static void clearCache() {
		imageLoader.clearDiscCache();
		imageLoader.clearMemoryCache();
	}
	
	/**
	 * 获取缓存文件大小
	 * @return
	 */
	public static String getDiscCacheSize() {
		double size = CacheSizeUtil.getFolderSize(new File(FileManager.getFilePath()));
		BigDecimal   bd   =   new   BigDecimal(size);
		// Rounds half-up to two decimals, so 3.456 becomes 3.46 and is returned as "3.46M".
		// Trailing zeros are dropped, so 2.5 gives "2.5M".
		size = bd.setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();
		// Any size under 1 is reported as 0. Since the double 0.00 prints as 0.0, the result is
		// "0.0M".
		if((size<1)) {
			size=0.00;
		}
	    return  size+"M";
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Shared by every listener instance across threads, hence the synchronized wrapper. The
		 * list grows by one per distinct URI until stopLoader clears it.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The first completed load of a URI fades in over 500 ms. Later loads of the same
				// URI appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
