/*
 * Every change rebuilds the rows as plain child views, and a drag moves the current item in
 * whole-row steps with no fling or animated scrolling, unlike the library's wheel, which scrolls
 * smoothly and keeps moving after a fling.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the android-spinnerwheel library: a wheel that shows visibleItems rows of its
 * adapter around the current item (the middle row); a cyclic wheel wraps from the last item to
 * the first. Dragging moves the current item by one row
 * per row height dragged; scroll listeners hear the start and the end of each drag.
 */
public abstract class AbstractWheel extends LinearLayout {
	private AbstractWheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private final List<OnWheelScrollListener> scrollListeners = new ArrayList<OnWheelScrollListener>();
	private float lastY;
	private float dragged;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			setCurrentItem(currentItem);
		}
	};

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(AbstractWheelAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		setCurrentItem(currentItem);
	}

	public AbstractWheelAdapter getViewAdapter() {
		return adapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		rebuild();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		rebuild();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			currentItem = 0;
		} else {
			currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
		}
		rebuild();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollListeners.remove(listener);
	}

	private void rebuild() {
		removeAllViews();
		int count = adapter == null ? 0 : adapter.getItemsCount();
		int half = visibleItems / 2;
		for (int i = currentItem - half; i < currentItem - half + visibleItems; i++) {
			View row;
			int index = cyclic && count > 0 ? ((i % count) + count) % count : i;
			if (index >= 0 && index < count) {
				row = adapter.getItem(index, null, this);
				row.setAlpha(i == currentItem ? 1F : 0.4F);
			} else {
				row = new View(getContext());
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1F));
		}
	}

	private int rowHeight() {
		return Math.max(1, getHeight() / visibleItems);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollListeners)) {
				l.onScrollingStarted(this);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			dragged += event.getY() - lastY;
			lastY = event.getY();
			int rows = (int) (dragged / rowHeight());
			if (rows != 0) {
				dragged -= rows * rowHeight();
				setCurrentItem(currentItem - rows);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollListeners)) {
				l.onScrollingFinished(this);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
