/*
 * Runnable posted 200 ms after a first-page result replaces the list; it scrolls the fragment's
 * list to row 0.
 */
package com.zalviro.sns.fragment;

final class CategoryScrollToTopTask implements Runnable {
	final CategoryPostListFragment fragment;

	CategoryScrollToTopTask(CategoryPostListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.setSelection(0);
	}
}
