/*
 * AdapterView that places its adapter's views side by side and scrolls them horizontally. Each
 * synchronized onLayout pass moves from currentX to the target nextX, which comes from the
 * Scroller during a fling. The pass recycles children that left the screen, adds views on either
 * side using recycled ones as convertView, and positions them from displayOffset. Adapter swaps,
 * flings and the data-change flag only reset state and request layout.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：子视图由适配器提供，左右移出的视图回收再用
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	/** 最左侧可见项之前一项的位置 */
	int leftViewIndex = -1;
	/**
	 * One past the rightmost attached item; this is the next position that fillListRight asks the
	 * adapter for.
	 */
	private int rightViewIndex = 0;
	private int currentX;
	int nextX;
	/**
	 * Stays MAX_VALUE until the last item has been added, so the right clamp in onLayout has no
	 * effect before then.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left edge of the first child after positionItems; it grows as children drop off the left and
	 * shrinks as children are prepended.
	 */
	private int displayOffset = 0;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private final Queue<View> recycled = new LinkedList<View>();
	OnItemSelectedListener onItemSelectedListener;
	OnItemClickListener onItemClickListener;
	OnItemLongClickListener onItemLongClickListener;
	private boolean dataChanged = false;
	private final DataSetObserver dataObserver = new ListDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new ListGestureListener(this));
	}

	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
	}

	/** 数据变化：下次布局时重建子视图(调用方持有本视图的锁) */
	static void access$2500(HorizontalListView view) {
		view.dataChanged = true;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	public final void setListAdapter(ListAdapter listAdapter) {
		setAdapter(listAdapter);
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = listAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
	}

	final synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setSelection(int position) {
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		// Views without params get WRAP_CONTENT width and MATCH_PARENT height, and each child is
		// measured at most as large as this view.
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// Rebuilds from item 0 but keeps the scroll offset: initView sets currentX to 0, so dx
			// becomes -oldX and the fresh children are laid out shifted left by oldX.
			int oldX = currentX;
			initView();
			removeAllViewsInLayout();
			nextX = oldX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// Example: width 300, five items 100 px wide, currentX 50 with items 0 to 3 at -50..350,
		// nextX 200. Then dx is -150, items 0 and 1 are recycled, item 4 is added, maxX becomes
		// 50+450-300 = 200, and items 2 to 4 land at 0..300.
		int dx = currentX - nextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		if (!scroller.isFinished()) {
			post(new LayoutRequestRunnable(this));
		}
	}

	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		// Edges are tested shifted by dx because children move only later, in positionItems.
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, recycled.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// currentX + rightEdge is the content position of the last item's right edge, so maxX
			// is how far the content can scroll before that edge meets the view's right side.
			if (rightViewIndex == adapter.getCount() - 1) {
				// 到达最后一项，记录可滚动的最大距离
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// leftViewIndex -1 means item 0 is already attached, which stops filling on the left.
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, recycled.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			recycled.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycled.offer(child);
			removeViewInLayout(child);
			// Stepping back means this position is fetched from the adapter again when it scrolls
			// back into view.
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Children receive the event first, the gesture detector sees every event as well, and the
		// event counts as handled if either handles it.
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	final boolean handleFling(float velocityX) {
		synchronized (this) {
			// Velocity is negated because a leftward fling (negative velocityX) must increase the
			// scroll offset; the fling stays within 0..maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	final boolean handleDown() {
		scroller.forceFinished(true);
		return true;
	}
}
