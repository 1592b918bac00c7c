/*
 * BitmapDrawable whose prepare sizes its bounds to the bitmap's intrinsic width and height.
 */
package com.zalviro.sns.widget.watermark;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 水印图片
 */
public class WatermarkDrawable extends BitmapDrawable {

	public WatermarkDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	/** 以原尺寸为边界 */
	public void prepare() {
		setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
	}
}
