/*
 * Keeps a static, process-wide list of LoadWatcher instances; addData adds a watcher only if an
 * equal one is not already present.
 */
package com.zalviro.sns.a.obsever;

import java.util.ArrayList;

/**
 * 图片加载结果的观察者列表
 */
public class LoadPicSucessObserver {

	public static ArrayList<LoadWatcher> list = new ArrayList<LoadWatcher>();

	public static void addData(LoadWatcher watcher) {
		if (!list.contains(watcher)) {
			list.add(watcher);
		}
	}

}
