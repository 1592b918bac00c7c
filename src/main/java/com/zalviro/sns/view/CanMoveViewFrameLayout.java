/*
 * Lets a vertical drag slide the second child down over the first. Each move adds the finger's
 * delta to the second child's top margin while the result stays between 0 and the first child's
 * declared height. onInterceptTouchEvent returns false, so children see events first. onTouchEvent
 * returns true so that moves keep arriving after ACTION_DOWN.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zalviro.sns.util.AppLog;

public class CanMoveViewFrameLayout extends FrameLayout {

	float touchY;// 触摸的位置

	float topViewHeight;// 顶部视图的高度

	float deltaY;

	private float lastY;

	private int mode = 0;

	private boolean moveEnabled = true;

	View topView;

	private View contentView;

	private FrameLayout.LayoutParams contentParams;

	private Runnable moveRunnable = new HeightUpdater(this);

	public CanMoveViewFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchY = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			lastY = touchY;

			break;
		case MotionEvent.ACTION_MOVE:
			deltaY = touchY - lastY;
			lastY = touchY;

			contentParams = (LayoutParams) contentView.getLayoutParams();
			AppLog.debug("2                        distY" + deltaY,
					"MotionEvent.ACTION_MOVE      distY    " + deltaY);

			// A move that would leave the range is dropped entirely, not clamped. With a height of
			// 200, a margin of 190 and a delta of 15, the sum 205 fails the check, so the margin
			// stays at 190.
			if (contentParams.topMargin + deltaY >= 0
					&& contentParams.topMargin + deltaY < topViewHeight) {

				// Compound assignment casts the float sum back to int, so fractional deltas are
				// truncated on each move.
				contentParams.topMargin += deltaY;

				contentView.requestLayout();

			}

			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		topView = getChildAt(0);
		contentView = getChildAt(1);
		// The height is read from the layout params, so the top view needs a fixed size.
		// MATCH_PARENT (-1) or WRAP_CONTENT (-2) make the upper bound negative, and no move passes
		// the check.
		topViewHeight = ((FrameLayout.LayoutParams) topView.getLayoutParams()).height;

	}

}
