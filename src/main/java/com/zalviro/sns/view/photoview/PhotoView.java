/*
 * Zoomable ImageView driven by three matrices. baseMatrix fits and centres the drawable in the
 * padded view, suppMatrix holds the user's zoom and pan, and drawMatrix is base followed by supp,
 * the one actually applied. Pinch, drag and double tap all change suppMatrix and then call
 * applyMatrix. applyMatrix clamps the mapped image so it centres when smaller than the view and
 * leaves no gap at an edge when larger, storing that correction back into suppMatrix. A new
 * drawable or a size change resets to the fitted state.
 */
package com.zalviro.sns.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先按视图大小居中适配，双指缩放(1到4倍)，放大后可拖动，双击在适配大小和两倍之间切换
 */
public class PhotoView extends ImageView {

	/**
	 * Upper zoom limit relative to the fitted size; the lower limit of 1 is applied in onScale.
	 */
	private static final float MAX_SCALE = 4.0F;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF rect = new RectF();
	/**
	 * Scratch array for reading matrix entries without allocating.
	 */
	private final float[] values = new float[9];
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The super call forces matrix scale type, which setImageMatrix needs to take effect.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				// Example: at scale 3 a factor of 1.5 would give 4.5, so factor becomes 4/3 and
				// the result is exactly 4.
				if (scale * factor > MAX_SCALE) {
					factor = MAX_SCALE / scale;
				} else if (scale * factor < 1.0F) {
					factor = 1.0F / scale;
				}
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Scroll distances are previous minus current position, so they are negated to
				// move the image with the finger.
				suppMatrix.postTranslate(-dx, -dy);
				applyMatrix();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Any zoom above fit returns to fit; at fit, it zooms 2x around the tapped point.
				if (getScale() > 1.0F) {
					suppMatrix.reset();
				} else {
					suppMatrix.postScale(2.0F, 2.0F, e.getX(), e.getY());
				}
				applyMatrix();
				return true;
			}
		});
	}

	/** 当前相对适配大小的缩放倍数 */
	public float getScale() {
		suppMatrix.getValues(values);
		// Reads only the x scale, which equals the y scale because every scale applied here is
		// uniform.
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView 的构造里就会设置图片，那时本类的字段还未初始化
		if (suppMatrix != null) {
			resetMatrix();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		// Drag and double-tap detection is skipped during a pinch so the two gestures do not
		// fight.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Consumes every event once a drawable is set, so the gesture stream stays with this view.
		return true;
	}

	// 按视图大小居中适配图片，清除缩放和拖动
	private void resetMatrix() {
		suppMatrix.reset();
		baseMatrix.reset();
		Drawable d = getDrawable();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		// Until the view and drawable have positive sizes, baseMatrix stays identity.
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	// 拖动不越过图片边缘，图片小于视图时居中
	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		// Order matters: the user transform is applied after the fit transform, in view
		// coordinates.
		drawMatrix.postConcat(suppMatrix);
		Drawable d = getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float dx = fit(rect.left, rect.right, getWidth());
			float dy = fit(rect.top, rect.bottom, getHeight());
			// The correction is saved into suppMatrix too, so later gestures start from the
			// clamped position.
			suppMatrix.postTranslate(dx, dy);
			drawMatrix.postTranslate(dx, dy);
		}
		setImageMatrix(drawMatrix);
	}

	private static float fit(float start, float end, int size) {
		// Example: an image 800 wide in a 1000-wide view with left edge 0 shifts by 100 to centre.
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		// Example: left 50, right 1250, view 1000 gives -50, closing the gap on the left.
		if (start > 0) {
			return -start;
		}
		// Example: left -300, right 900, view 1000 gives 100, pulling the right edge to the view
		// edge.
		return end < size ? size - end : 0;
	}
}
