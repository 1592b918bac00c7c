/*
 * Screen-wide marking surface that places tag labels over an image and keeps each position as
 * fractions of displayWidth for both x and y, so the area is treated as a square. setupFullWidth
 * or setActivity must run first, because they set displayWidth and enable marking. A touch down
 * records currentPoint. showTag turns an ImagePoint into a positioned, draggable tag view through
 * layoutTag, which MarkTouchListener also calls with drag deltas. addMarkPoint and removeMarkView
 * keep markPoints in step with the child views.
 */
package com.zalviro.sns.ui.markview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.TagView;
import com.zalviro.sns.view.TagViewLeft;
import com.zalviro.sns.view.TagViewRight;
import com.zalviro.sns.view.swipeback.SwipeBackLayout;

public class CImageMarkView extends RelativeLayout {
	/**
	 * Side length in pixels for converting between fractional point coordinates and pixels; it
	 * stays 0 until setupFullWidth or setActivity sets it.
	 */
	int displayWidth = 0;

	private boolean markingEnabled = false;
	/**
	 * Set while a delete dialog is open so MarkTouchListener opens no second one;
	 * MarkDialogCallback clears it.
	 */
	boolean dialogShowing = false;
	/**
	 * Milliseconds of the last tag press; a stationary release within 190 ms of it counts as a
	 * tap, and the dialog callback resets it to 0.
	 */
	long lastDownTime = 0;
	Context context;
	SwipeBackLayout swipeLayout;

	Handler handler = new MarkHandler(this);

	public CImageMarkView(Context context) {
		super(context);
		this.context = context;
	}

	public CImageMarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void setSwipeLayout(SwipeBackLayout swipeLayout) {
		this.swipeLayout = swipeLayout;
	}

	private ImagePoint currentPoint;

	public final ImagePoint getCurrentPoint() {
		return this.currentPoint;
	}

	public final void showPoint(ImagePoint point) {
		showTag(point, null);
	}

	/**
	 * The cast requires FrameLayout parameters. If the activity has no window manager, the size is
	 * left unchanged but marking is still enabled.
	 */
	public final void setupFullWidth(Activity activity) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		if (activity.getWindowManager() != null) {
			this.displayWidth = activity.getWindowManager().getDefaultDisplay()
					.getWidth();
			lp.width = this.displayWidth;
			lp.height = this.displayWidth;
		}
		this.markingEnabled = true;
		setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x;
		int y;
		int[] location = new int[2];
		getLocationInWindow(location);
		if (this.markingEnabled)
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = ((int) event.getX());
				y = ((int) event.getY());
				// Example: with displayWidth 1080, a touch at (270, 540) stores x 0.25 and y 0.5,
				// and setPlaceLeft(0) because 270 is at most 540.
				this.currentPoint = new ImagePoint();
				this.currentPoint.setX((float) x / this.displayWidth);
				this.currentPoint.setY((float) y / this.displayWidth);
				this.currentPoint.setTag(false);
				if (x <= this.displayWidth / 2)
					this.currentPoint.setPlaceLeft(0);
				else
					this.currentPoint.setPlaceLeft(1);
			}
		return super.onTouchEvent(event);
	}

	// 添加视图 添加点击事件 添加移动跟踪事件 (保存点信息)
	public final void showTag(ImagePoint point, View oldView) {
		// Passing the old view replaces an existing tag, as MarkTouchListener does when flipping
		// sides.
		if (oldView != null)
			removeView(oldView);

		TagView tagView;
		if (point.isPlaceLeft())
			tagView = new TagViewLeft(context, point.getTagsType());
		else
			tagView = new TagViewRight(context, point.getTagsType());

		TextView tagTextView = (TextView) tagView.findViewById(R.id.tag_text);
		RelativeLayout dragLayout = (RelativeLayout) tagView
				.findViewById(R.id.drag_tag_layout);
		tagTextView.setText(point.getMarkStr());
		// The listener copies the text's measured width into the point before each draw;
		// layoutTag's right-tag branch and the flip check read that width.
		tagTextView.getViewTreeObserver().addOnPreDrawListener(
				new TextWidthListener(this, tagTextView, point));

		dragLayout.setOnTouchListener(new MarkTouchListener(this,
				point));
		// The drag layout is detached from its TagView before being added here, since a view that
		// already has a parent cannot be added to another.
		tagView.removeView(dragLayout);
		addView(dragLayout);
		layoutTag(point, dragLayout,
				(int) (point.getX() * this.displayWidth),
				(int) (point.getY() * this.displayWidth), true);
	}

	// 布局tag 以及保存点位置
	final void layoutTag(ImagePoint point, View view, int offsetX,
			int offsetY, boolean placing) {
		// txtWidthPx ends up as the tag's left edge and i as its right edge (left tags), or
		// txtWidthPx as its right edge and i as its right margin (right tags)
		int i;
		int txtWidthPx;
		// offsetX and offsetY are added to the view's current left and top. They are the full
		// stored position from showTag, or a drag delta.
		if (point.isPlaceLeft()) {
			txtWidthPx = view.getLeft() + offsetX;
			// Example: displayWidth 1080 and width 300 with a left of 900 give a left edge of 780
			// and a right edge of 1080; a negative left becomes -10dp.
			if (txtWidthPx < 0) {
				txtWidthPx = 0 - UiUtils.dpToPx(this.context, 10);
			} else if (view.getWidth() + txtWidthPx >= this.displayWidth)
				txtWidthPx = this.displayWidth - view.getWidth();
			i = txtWidthPx + view.getWidth();
		} else {
			txtWidthPx = point.getTxtWidth();
			i = this.displayWidth - view.getRight() - offsetX;
			// j estimates the tag's far edge from the measured text width plus 28dp rather than
			// from the view's own width.
			int j = i + txtWidthPx + UiUtils.dpToPx(this.context, 28);
			if (i < 0) {
				i = 0 - UiUtils.dpToPx(this.context, 10);
			} else if (j >= this.displayWidth) {
				i = this.displayWidth
						- (txtWidthPx + UiUtils.dpToPx(this.context,
								28));
			}
			// The right edge comes from the margin: displayWidth 1080 with i 200 gives 880.
			txtWidthPx = this.displayWidth - i;
			if (txtWidthPx < 0)
				txtWidthPx = 0;
		}
		// The top is clamped the same way: with displayWidth 1080 and height 80, a top of 1050
		// becomes 1000.
		int k = view.getTop() + offsetY;
		if (k < 0)
			k = 0;
		else if (k + view.getHeight() >= this.displayWidth)
			k = this.displayWidth - view.getHeight();
		// When placing, the point stores the left edge (left tags) or the right edge (right tags)
		// and the vertical centre as fractions. When dragging, the stored X is shifted 17dp right
		// for left tags and left for right tags.
		if (placing) {
			point.setX((float) txtWidthPx / this.displayWidth);
			point.setY((float) (k + view.getHeight() / 2)
					/ this.displayWidth);
		} else {
			float f = (float) (txtWidthPx - UiUtils.dpToPx(
					this.context, 17))
					/ this.displayWidth;
			if (point.isPlaceLeft())
				f = (float) (txtWidthPx + UiUtils.dpToPx(
						this.context, 17))
						/ this.displayWidth;
			if (f < 0)
				f = 0;
			else if (f > 100)
				f = 100;
			point.setX(f);
			point
					.setY((float) (k + view.getHeight() / 2)
							/ this.displayWidth);
		}
		// The view is laid out at once, and its margins are set below as well so later layout
		// passes place it from its params. Example for a right tag: displayWidth 1080, i 200 and
		// width 300 give left 580 and right 880.
		if (point.isPlaceLeft())
			view.layout(txtWidthPx, k, i,
					k + view.getHeight());
		else
			view.layout(this.displayWidth - i - view.getWidth(), k,
					this.displayWidth - i, k + view.getHeight());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		if (point.isPlaceLeft()) {
			if (placing) {
				params.leftMargin = txtWidthPx
						- UiUtils.dpToPx(this.context, 17);
			} else
				params.leftMargin = txtWidthPx;
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			if (placing) {
				params.rightMargin = i
						- UiUtils.dpToPx(this.context, 17);
			} else
				params.rightMargin = i;
		}
		if (placing) {
			params.topMargin = (k - 26);
		} else
			params.topMargin = k;
		view.setLayoutParams(params);
	}

	/**
	 * Points added through addMarkPoint, each holding its view; getMarkPoints returns this live
	 * list.
	 */
	private final java.util.ArrayList<ImagePoint> markPoints = new java.util.ArrayList<ImagePoint>();
	private View labelMenu;
	MarkViewListener markViewListener;

	/** 选标签类型的菜单 */
	public final void setLabelMenu(View labelMenu) {
		this.labelMenu = labelMenu;
	}

	/** 以屏幕宽为边长放标签 */
	public final void setActivity(Activity activity) {
		this.displayWidth = activity.getResources().getDisplayMetrics().widthPixels;
		this.markingEnabled = true;
	}

	public final void setMarkViewListener(MarkViewListener listener) {
		this.markViewListener = listener;
	}

	/** 显示一个标签并记下它和它的视图 */
	public final void addMarkPoint(ImagePoint point) {
		showTag(point, null);
		// showTag adds the drag layout last, so the final child is this point's view.
		point.setView(getChildAt(getChildCount() - 1));
		markPoints.add(point);
	}

	public final java.util.ArrayList<ImagePoint> getMarkPoints() {
		return markPoints;
	}

	public final void removeMarkView(View view) {
		removeView(view);
		// Walks backwards so removals do not shift unvisited entries, dropping every point bound
		// to that view.
		for (int i = markPoints.size() - 1; i >= 0; i--) {
			if (markPoints.get(i).getView() == view) {
				markPoints.remove(i);
			}
		}
	}

	public final void setLabelsVisible(boolean visible) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		// The label menu is only hidden here, never shown again when visible is true.
		if (!visible && labelMenu != null) {
			labelMenu.setVisibility(View.GONE);
		}
	}

}
