/*
 * Ends the owner list's refresh animation; ShufflingFragment posts it with a 500 ms delay after an
 * offline load.
 */
package com.zalviro.sns.fragment;

final class ShufflingRefreshTask implements Runnable {

	final ShufflingFragment owner;

	ShufflingRefreshTask(ShufflingFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void run() {
		owner.listView.onRefreshComplete();
	}
}
