/*
 * Full-screen image viewer whose ImageView is positioned only through imageMatrix. fitImage
 * computes minScale and resets the matrix, and centerImage moves the scaled bounds to the middle.
 * Fitting runs when loading completes and again when the window gains focus, so whichever happens
 * after layout does the work. Touches go to the gesture detector first.
 */
package com.zalviro.sns.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalviro.sns.util.ImageLoaderHelper;

/**
 * 全屏看图："url" 给出的图片按屏幕缩到能完整显示(minScale)并居中；单击关闭，双击在 minScale 和两倍之间切换
 */
public class ShowImageActivity extends Activity {

	ImageView imageView;
	final Matrix imageMatrix = new Matrix();
	float minScale = 1.0F;
	/** 是否处于放大状态 */
	boolean dragging;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		setContentView(imageView);
		gestureDetector = new GestureDetector(this, new ShowImageGestureListener(this));
		ImageLoaderHelper.displayImageWithListener(getIntent().getStringExtra("url"), imageView,
				ImageLoaderHelper.getImageConfig(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						fitImage();
					}
				});
	}

	// 图片载入后按视图大小求出完整显示的缩放比
	void fitImage() {
		Drawable d = imageView.getDrawable();
		// Before layout the view width is 0; returning here leaves the fit to
		// onWindowFocusChanged.
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || imageView.getWidth() == 0) {
			return;
		}
		// The smaller ratio makes the whole image fit: a 2160x1440 image in a 1080x1920 view gives
		// min(0.5, 1.33) = 0.5.
		minScale = Math.min((float) imageView.getWidth() / d.getIntrinsicWidth(),
				(float) imageView.getHeight() / d.getIntrinsicHeight());
		imageMatrix.setScale(minScale, minScale);
		dragging = false;
		centerImage();
	}

	// 按当前缩放把图片移到视图中间
	final void centerImage() {
		Drawable d = imageView.getDrawable();
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			imageMatrix.mapRect(rect);
			// mapRect gives the image's current on-screen bounds, and the offset moves them to the
			// centre; in the example above the 1080x720 bounds at (0,0) shift by (0, 600).
			imageMatrix.postTranslate((imageView.getWidth() - rect.width()) / 2 - rect.left,
					(imageView.getHeight() - rect.height()) / 2 - rect.top);
		}
		imageView.setImageMatrix(imageMatrix);
	}

	// 图片先于布局载入时，等窗口显示后再适配
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Skipped while zoomed so regaining focus does not undo the zoom.
		if (hasFocus && !dragging) {
			fitImage();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
