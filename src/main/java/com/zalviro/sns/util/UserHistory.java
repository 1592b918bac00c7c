/*
 * Keeps a most-recent-first history of users in the "User" SharedPreferences file. Each entry's
 * key is the time it was added, in milliseconds, and its value is JSON holding "code" (uid) and
 * "name" (nickname). loadHistory sorts the keys, reverses them, and fills the static historyUsers
 * and historyKeys lists in matching order. removeHistory and addHistory locate entries through
 * that order. getInstance must run first, because it sets the static prefs all other methods use.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalviro.sns.activity.bean.GetTagListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class UserHistory {
	private static final String TAG = UserHistory.class.getName();

	private static UserHistory instance = null;

	protected static SharedPreferences prefs = null;

	protected static ArrayList<GetTagListBean.Users> historyUsers = null;
	private static ArrayList<String> historyKeys = null;

	private UserHistory() {

	}

	/**
	 * 单例模式
	 */
	public static UserHistory getInstance(Context context) {
		// Every call, including repeat calls, reassigns prefs and replaces both static lists.
		if (instance == null) {
			instance = new UserHistory();
		}

		prefs = context.getSharedPreferences("User",
				Context.MODE_ENABLE_WRITE_AHEAD_LOGGING);
		historyUsers = new ArrayList<GetTagListBean.Users>();
		historyKeys = new ArrayList<String>();

		return instance;
	}

	public static void addHistory(GetTagListBean.Users user) {
		if (user != null) {
			String code = user.getUid();
			boolean found = prefs.contains(code);
			List<GetTagListBean.Users> array = loadHistory();
			int l = array.size();
			for (int i = 0; i < l; i++) {
				// An existing entry for this uid is removed, so the re-add below moves the user to
				// the newest position.
				if (code.equals(array.get(i).getUid())) {
					found = true;
					removeHistory(code);
					break;
				}
			}
			
			if (!found) {// 限制个数
				// The list is newest first, so indices 19 and up are the oldest, e.g. 25 entries
				// lose indices 19–24, leaving 19 before the new one is added.
				if (getHistoryCount() >= 20) {
					// 删除第20条及之后的旧记录
					List<GetTagListBean.Users> array2 = loadHistory();
					int l2 = array2.size();
					for (int i = 19; i < l2; i++) {
						removeHistory(array2.get(i).getUid());
					}
				}
			}
			long trace = System.currentTimeMillis();
			SharedPreferences.Editor editor = prefs.edit();
			JSONStringer JsonSt;
			try {
				JsonSt = new JSONStringer().object().key("code")
						.value(user.getUid()).key("name")
						.value(user.getNickname()).endObject();
				// The current millisecond becomes the key, making this entry sort as the newest on
				// the next load.
				editor.putString(String.valueOf(trace), JsonSt.toString());
				editor.commit();
			} catch (JSONException e) {
				Log.e(TAG, "addHistory Json err");
				e.printStackTrace();
			} catch (Exception e) {
				Log.e(TAG, "addHistory err");
				e.printStackTrace();
			}
		}
	}

	public static boolean removeHistory(String code) {
		boolean success = false;
		try {
			String delKey = "";
			List<GetTagListBean.Users> array = loadHistory();
			int l = array.size();
			for (int i = 0; i < l; i++) {
				if (array.get(i).getUid().equals(code)) {
					// The key at the same index relies on historyKeys holding the same reversed
					// order loadHistory gave this list.
					delKey = historyKeys.get(i);
					break;
				}
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove(delKey);
			// commit writes synchronously and reports whether the removal was stored.
			success = editor.commit();
		} catch (Exception e) {
			Log.e(TAG, "delHistory err");
			e.printStackTrace();
		}
		return success;
	}

	public static ArrayList<GetTagListBean.Users> loadHistory() {
		ArrayList<GetTagListBean.Users> tempHistoryUsers = new ArrayList<GetTagListBean.Users>();
		ArrayList<String> tempHistoryKeys = new ArrayList<String>();
		if (historyUsers != null) {
			historyUsers.clear();
		} else {
			historyUsers = new ArrayList<GetTagListBean.Users>();
		}
		if (historyKeys != null) {
			historyKeys.clear();
		} else {
			historyKeys = new ArrayList<String>();
		}

		try {
			Map<String, ?> map = prefs.getAll();
			Object[] obj = map.keySet().toArray();
			// Keys sort as strings; millisecond keys of equal digit count sort in time order.
			Arrays.sort(obj);
			for (int i = 0; i < obj.length; i++) {
				String temp = (String) map.get(obj[i]);
				tempHistoryKeys.add((String) obj[i]);

				GetTagListBean.Users objectSearch = new GetTagListBean.Users();
				try {
					JSONObject testObject = new JSONObject(temp);
					objectSearch.setUid(testObject.optString("code"));
					objectSearch.setNickname(testObject
							.optString("name"));
					tempHistoryUsers.add(objectSearch);
				} catch (NumberFormatException e) {
					Log.e(TAG,
							"get SearchStock array NumberFormatException ");
					e.printStackTrace();
				} catch (Exception e) {
					Log.e(TAG, "get SearchStock array json err ");
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "get SearchStock array err ");
			e.printStackTrace();
		}

		int l2 = tempHistoryUsers.size();
		for (int j = 0; j < l2; j++) {
			// Walking the temp lists backwards yields newest first for both users and keys.
			historyKeys.add(tempHistoryKeys.get(l2 - j - 1));
			historyUsers.add(tempHistoryUsers.get(l2 - j - 1));
		}
		// Returns the shared historyUsers list itself, which every later loadHistory call clears
		// and refills.
		return historyUsers;
	}

	private static int getHistoryCount() {
		int count = 0;
		try {
			// Counts every key in the file, whether or not its value parses as a user.
			count = prefs.getAll().size();
		} catch (Exception e) {
			Log.e(TAG, "get SearchStock type count err");
			e.printStackTrace();
		}
		return count;
	}

}
