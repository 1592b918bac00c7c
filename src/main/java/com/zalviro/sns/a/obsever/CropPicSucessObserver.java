/*
 * Process-wide static registry of CropPicWatcher listeners. addData adds a watcher only if an
 * equal one is not already present. notifiAll hands one boolean outcome to each registered watcher
 * in insertion order. removeALl drops them all, and no method removes a single watcher.
 */
package com.zalviro.sns.a.obsever;

import java.util.ArrayList;

public class CropPicSucessObserver {

	public static ArrayList<CropPicWatcher> list = new ArrayList<CropPicWatcher>();
	
	public static void addData(CropPicWatcher watcher) {
		if (null == list)
			return;
		if (!list.contains(watcher)) {
			list.add(watcher);
		}
	}

	public static void notifiAll(boolean success) {
		if (null == list)
			return;
		int size = list.size();

		for (int i = 0; i < size; i++) {
			list.get(i).cropPicSucess(success);
		}

	}

	public static void removeALl() {
		if (null == list)
			return;
		list.clear();
	}

}
