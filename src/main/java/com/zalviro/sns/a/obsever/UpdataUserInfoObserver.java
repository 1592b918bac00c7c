/*
 * Static, process-wide list of UpdataUserInfoWatcher listeners. addList adds a watcher only when
 * no equal one is already listed. notifiAll calls upData on every watcher only when its flag is
 * true; a false flag does nothing.
 */
package com.zalviro.sns.a.obsever;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察者
 * 
 */
public class UpdataUserInfoObserver {

	public static List<UpdataUserInfoWatcher> list = new ArrayList<UpdataUserInfoWatcher>();

	public static void addList(UpdataUserInfoWatcher watcher) {

		if (null == list) {
			return;
		}

		if (!list.contains(watcher)) {
			list.add(watcher);
		}

	}



	public static void notifiAll(boolean ConfigeValue) {
		if (ConfigeValue) {
			if (null == list) {
				return;
			}
			for (UpdataUserInfoWatcher watcher : list) {
				watcher.upData();
			}
		}

	}

}
