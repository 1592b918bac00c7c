/*
 * Only requests a new layout pass of its HorizontalListView, so that request can be posted and run
 * later.
 */
package com.zalviro.sns.view;

final class LayoutRequestRunnable implements Runnable {
	
	public final void run() {
		listView.requestLayout();
	}

	final HorizontalListView listView;

	LayoutRequestRunnable(HorizontalListView horizontallistview) {
		
		listView = horizontallistview;
	}
}
