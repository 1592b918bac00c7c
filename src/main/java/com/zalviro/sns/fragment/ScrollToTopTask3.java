package com.zalviro.sns.fragment;

/**
 * Posted after a refresh to jump the list back to its first row.
 */
final class ScrollToTopTask3 implements Runnable {
	final PostListFragment3 fragment;

	ScrollToTopTask3(PostListFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.setSelection(0);
	}
}
