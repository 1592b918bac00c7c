/*
 * ImageView that draws each added WatermarkOverlay on top of the image, in the order they were
 * added. All touches go to a GestureDetector. A tap is offered to the overlays from the last-added
 * down until one claims it, and a mostly horizontal fling passes its x velocity to the
 * MarkViewListener.
 */
package com.zalviro.sns.widget.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zalviro.sns.ui.markview.MarkViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上的水印层：画出加上的水印，点中水印交给水印处理，左右快划通知页面换滤镜
 */
public class MyImageViewDrawableOverlay extends ImageView {

	private final List<WatermarkOverlay> overlays = new ArrayList<WatermarkOverlay>();
	private final Matrix displayMatrix = new Matrix();
	private MarkViewListener markViewListener;
	private final GestureDetector gestureDetector;

	public MyImageViewDrawableOverlay(Context context) {
		this(context, null);
	}

	public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event is what lets the detector see the rest of the gesture
				// and report taps and flings.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onClick(e.getX(), e.getY())) {
						return true;
					}
				}
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (markViewListener != null && Math.abs(velocityX) > Math.abs(velocityY)) {
					markViewListener.onTabScroll(velocityX);
					return true;
				}
				return false;
			}
		});
	}

	public void setMarkViewListener(MarkViewListener listener) {
		markViewListener = listener;
	}

	/** 图片坐标到视图坐标的矩阵 */
	public Matrix getDisplayMatrix() {
		// Adds the padding offset that ImageView applies when drawing its content. A new Matrix is
		// returned so callers can change it without touching the cached one.
		displayMatrix.set(getImageMatrix());
		displayMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
		return new Matrix(displayMatrix);
	}

	public void addOverlay(WatermarkOverlay overlay) {
		overlays.add(overlay);
		invalidate();
	}

	public void removeOverlay(WatermarkOverlay overlay) {
		overlays.remove(overlay);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (WatermarkOverlay overlay : overlays) {
			overlay.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super.onTouchEvent is never called, so ImageView's own click handling does not run.
		return gestureDetector.onTouchEvent(event);
	}
}
