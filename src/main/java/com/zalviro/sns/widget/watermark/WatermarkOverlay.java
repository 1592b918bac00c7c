/*
 * Holds one watermark's rectangle in image coordinates, plus a matrix given through setup. Each
 * draw or hit test maps the rectangle through that matrix, so hit tests match touch points only
 * when setup received a view-space matrix such as getDisplayMatrix. Nothing draws or reacts until
 * initialize or setVisible(true) is called.
 */
package com.zalviro.sns.widget.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 放在图片上的一个水印：位置按图片坐标记下，经图片的显示矩阵画到视图上；点中时通知监听者
 */
public class WatermarkOverlay {

	/** 点中了水印 */
	public interface OnWatermarkClickListener {
		void onWatermarkClick(WatermarkOverlay overlay);
	}

	private final Context context;
	private final MyImageViewDrawableOverlay view;
	private final WatermarkDrawable drawable;
	private final Matrix matrix = new Matrix();
	private final RectF imageRect = new RectF();
	private boolean visible;
	private OnWatermarkClickListener listener;

	public WatermarkOverlay(Context context, MyImageViewDrawableOverlay view, WatermarkDrawable drawable) {
		this.context = context;
		this.view = view;
		this.drawable = drawable;
	}

	public void initialize() {
		visible = true;
	}

	public void setListener(OnWatermarkClickListener listener) {
		this.listener = listener;
	}

	/** imageRect 为水印在图片坐标里的位置 */
	public void setup(Matrix imageMatrix, RectF imageRect) {
		// Values are copied, so later edits to the caller's matrix or rect do not move the
		// watermark.
		matrix.set(imageMatrix);
		this.imageRect.set(imageRect);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** 水印在视图上的位置 */
	public RectF getDrawRect() {
		RectF rect = new RectF();
		matrix.mapRect(rect, imageRect);
		return rect;
	}

	public void draw(Canvas canvas) {
		if (!visible) {
			return;
		}
		Rect bounds = new Rect();
		// Drawable bounds are integers, so the mapped rect is rounded.
		getDrawRect().round(bounds);
		drawable.setBounds(bounds);
		drawable.draw(canvas);
	}

	final boolean onClick(float x, float y) {
		if (visible && getDrawRect().contains(x, y)) {
			if (listener != null) {
				listener.onWatermarkClick(this);
			}
			// A hit returns true with or without a listener, which stops the view from offering
			// the tap to overlays below.
			return true;
		}
		return false;
	}
}
