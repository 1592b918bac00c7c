/*
 * Keeps a HorizontalListView in step with its adapter. A change runs
 * HorizontalListView.access$2500 under the view's lock, and an invalidation resets the view; both
 * then redraw and request layout.
 */
package com.zalviro.sns.view;

import android.database.DataSetObserver;

final class ListDataObserver extends DataSetObserver {
	
	public final void onChanged() {
		// This is the same lock ListGestureListener holds while changing nextX.
		synchronized (listView) {
			HorizontalListView.access$2500(listView);
		}
		listView.invalidate();
		listView.requestLayout();
	}

	public final void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}

	final HorizontalListView listView;

	ListDataObserver(HorizontalListView listview) {
		listView = listview;
	}
}
