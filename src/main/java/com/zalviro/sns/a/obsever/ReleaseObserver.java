/*
 * Keeps a static list of ReleaseWatcher instances, each added at most once by equals, and hands a
 * ReleaseType to all of them in the order they were added.
 */
package com.zalviro.sns.a.obsever;

import com.zalviro.sns.activity.ReleaseActivity;

import java.util.ArrayList;

/**
 * 发帖结果的观察者列表，notifiALl 把结果交给每个 ReleaseWatcher
 */
public class ReleaseObserver {

	public static ArrayList<ReleaseWatcher> list = new ArrayList<ReleaseWatcher>();

	public static void addWatcher(ReleaseWatcher watcher) {
		if (!list.contains(watcher)) {
			list.add(watcher);
		}
	}

	public static void notifiALl(ReleaseActivity.ReleaseType type) {
		// The size is read once before the loop, so a watcher added while notifying is not called
		// in this pass.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			list.get(i).getData(type);
		}
	}

}
