/*
 * ImageView that previews a bitmap with an Effect applied through ImageProcessor. setImage and
 * setFilter store the inputs and drop the cached result. requestRender renders and displays a new
 * result, and getBitmapWithFilterApplied renders only when no cached result exists.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalviro.sns.util.filter.Effect;

/**
 * 滤镜预览：setImage 设图，setFilter 设滤镜，requestRender 重新渲染并显示，
 * getBitmapWithFilterApplied 取渲染结果，getGPUImage 返回本视图
 */
public class GPUImageView extends ImageView {

	private Bitmap source;
	private Effect effect;
	private Bitmap rendered;

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		source = bitmap;
		rendered = null;
		setImageBitmap(bitmap);
	}

	public void setFilter(Effect effect) {
		this.effect = effect;
		rendered = null;
	}

	public GPUImageView getGPUImage() {
		return this;
	}

	public void requestRender() {
		// A new processor is made for each render, and the source must already be set because
		// apply reads its width and height.
		ImageProcessor processor = new ImageProcessor(getContext());
		processor.setSource(source);
		processor.setEffect(effect);
		processor.apply();
		rendered = processor.getBitmap();
		setImageBitmap(rendered);
	}

	public Bitmap getBitmapWithFilterApplied() {
		if (rendered == null) {
			requestRender();
		}
		return rendered;
	}
}
