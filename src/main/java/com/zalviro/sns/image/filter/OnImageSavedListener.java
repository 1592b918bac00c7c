/*
 * Callback receiving the saved image's file Uri, or null when saving failed.
 */
package com.zalviro.sns.image.filter;

import android.net.Uri;

/**
 * saveToFile 存好图片后回调
 */
public interface OnImageSavedListener {

	void onPictureSaved(Uri uri);
}
