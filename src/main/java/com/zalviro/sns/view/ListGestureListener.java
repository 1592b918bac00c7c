/*
 * Turns gestures on a HorizontalListView into list behaviour. Down and fling go to the view's own
 * handlers, and a scroll adds its horizontal distance to nextX and requests layout. A tap or long
 * press is matched to a child by screen coordinates and reported to the item listeners with that
 * child's adapter position.
 */
package com.zalviro.sns.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class ListGestureListener extends
		android.view.GestureDetector.SimpleOnGestureListener {
	
	ListGestureListener(HorizontalListView listview) {
		listView = listview;
	}

	public final boolean onDown(MotionEvent motionevent) {
		return listView.handleDown();
	}

	public final boolean onFling(MotionEvent motionevent,
			MotionEvent motionevent1, float f, float f1) {
		return listView.handleFling(f);
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		synchronized (listView) {
			// Updated under the view's lock, shared with ListDataObserver. A finger moving left
			// gives a positive distanceX and raises nextX.
			listView.nextX += (int) distanceX;
		}
		listView.requestLayout();
		return true;
	}

	public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
		int i = 0;
		while (i < listView.getChildCount()) {
			View view = listView.getChildAt(i);
			if (!isEventInView(motionevent, view)) {
				i++;
				continue;
			}
			if (listView.onItemClickListener != null) {
				// The adapter position is leftViewIndex + 1 + child index; leftViewIndex 4 and the
				// third child (i = 2) give position 7, which both listeners receive.
				listView.onItemClickListener.onItemClick(listView, view,
						listView.leftViewIndex + 1 + i,
						listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
			}
			if (listView.onItemSelectedListener != null) {
				listView.onItemSelectedListener.onItemSelected(listView, view,
						listView.leftViewIndex + 1 + i,
						listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
			}
			// Only the first matching child is reported; a tap that hits no child still returns
			// true.
			break;
		}
		return true;
	}

	public final void onLongPress(MotionEvent motionevent) {
		int count = listView.getChildCount();
		int i = 0;
		while (i < count) {
			View view = listView.getChildAt(i);
			if (!isEventInView(motionevent, view)) {
				i++;
				continue;
			}
			if (listView.onItemLongClickListener != null) {
				listView.onItemLongClickListener.onItemLongClick(listView, view,
						listView.leftViewIndex + 1 + i,
						listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
			}
			break;
		}
	}

	// 判断触摸点的屏幕坐标是否落在该子视图内
	private static boolean isEventInView(MotionEvent motionevent, View view) {
		// Both sides use screen coordinates (getLocationOnScreen for the child, raw event position
		// for the touch), so parent offsets don't matter. A child at (100, 400) sized 80 by 60
		// contains the point (150, 430).
		Rect bounds = new Rect();
		int as[] = new int[2];
		view.getLocationOnScreen(as);
		int i = as[0];
		int j = view.getWidth() + i;
		int k = as[1];
		int l = view.getHeight() + k;
		bounds.set(i, k, j, l);
		return bounds.contains((int) motionevent.getRawX(),
				(int) motionevent.getRawY());
	}

	final HorizontalListView listView;
}
