/*
 * Applies an Effect to a copy of a bitmap's pixels: set the source and the effect, call apply,
 * then read getBitmap. apply copies the pixels into an int array, lets the effect change them in
 * place and writes them into a new ARGB_8888 bitmap. setSourceImage, setFilter and process only
 * forward to the same steps.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalviro.sns.util.filter.Effect;

/**
 * 对一张图片套用滤镜，得到处理后的新图片(原图不变)
 */
public class ImageProcessor {

	private Bitmap source;
	private Effect effect;
	private Bitmap result;

	public ImageProcessor(Context context) {
	}

	public void setSource(Bitmap bitmap) {
		source = bitmap;
	}

	public void setEffect(Effect effect) {
		this.effect = effect;
	}

	public void apply() {
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		if (effect != null) {
			effect.apply(pixels);
		}
		result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
	}

	public Bitmap getBitmap() {
		// Throws before the first apply and after release.
		if (result == null) {
			throw new IllegalStateException("no result");
		}
		return result;
	}

	/** 放下对图片的引用，结果图片交给了调用者 */
	public void release() {
		source = null;
		result = null;
	}

	public void setSourceImage(Bitmap bitmap) {
		setSource(bitmap);
	}

	public void setFilter(Effect effect) {
		setEffect(effect);
	}

	public void process() {
		apply();
	}
}
