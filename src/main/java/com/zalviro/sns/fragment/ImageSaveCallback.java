/*
 * Image-loader listener for the save button of PostPicDetailFragment: a loaded bitmap is saved as
 * PNG through ImageUtils.saveBitmap and recycled, and its file Uri goes to the fragment's handler
 * as message 8002. A failed load or a null save path sends message 0 instead, and the handler
 * closes the loading dialog either way.
 */
package com.zalviro.sns.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalviro.sns.util.ImageUtils;

import java.io.File;

final class ImageSaveCallback extends SimpleImageLoadingListener {
	final PostPicDetailFragment fragment;

	ImageSaveCallback(PostPicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		if(!loadedImage.isRecycled()) {
			
			String path = ImageUtils.saveBitmap(fragment.app, loadedImage, 100, Bitmap.CompressFormat.PNG);
			if (path == null) {
				fragment.handler.sendEmptyMessage(0);
				return;
			}
			Uri uri = Uri.fromFile(new File(path));
			// Recycled only after the file is written and its Uri built; the bitmap is not used
			// again.
			ImageUtils.recycle(loadedImage);
			
			Message msg = Message.obtain();
			msg.what = 8002;
			msg.obj = uri;
			fragment.handler.sendMessage(msg);
		}
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
		super.onLoadingFailed(imageUri, view, failReason);
		fragment.handler.sendEmptyMessage(0);
	}
}
