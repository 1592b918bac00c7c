/*
 * Keeps a recent-tags history in the SharedPreferences file "ADDLEABEL", one entry per tag. Each
 * entry is keyed by its insert time in milliseconds and holds JSON with "code" (tag id) and "name"
 * (title). getInstance must run first, because it sets the static prefs that every other method
 * reads. getHistory rebuilds two static lists in parallel, tags and their preference keys, newest
 * first. removeHistory finds a title's key by index in those lists, and addHistory uses removal
 * and trimHistory to keep each title once and cap the count at 20.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalviro.sns.activity.bean.GetTagBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class TagHistory {

	private static TagHistory instance = null;
	protected static SharedPreferences prefs = null;
	/**
	 * Filled by getHistory, and index i here lines up with index i in historyKeys.
	 */
	protected static ArrayList<GetTagBean> historyList;
	private static ArrayList<String> historyKeys;
	private final static String logTag = UserHistory.class.getName();

	public static TagHistory getInstance(Context context) {
		if (instance == null) {
			instance = new TagHistory();
		}

		// Runs on every call, not only the first, resetting prefs and both lists from the caller's
		// Context.
		prefs = context.getSharedPreferences("ADDLEABEL",
				Context.MODE_APPEND);
		historyList = new ArrayList<GetTagBean>();
		historyKeys = new ArrayList<String>();

		return instance;
	}

	private TagHistory() {
	};

	public static void addHistory(GetTagBean addItem) {
		if (addItem != null) {
			String title = addItem.getTagtitle();
			boolean isExist = prefs.contains(title);
			List<GetTagBean> list = getHistory();
			int size = list.size();
			// A title already present is removed first, so re-adding it moves it to the newest
			// position instead of duplicating it.
			for (int i = 0; i < size; i++) {
				if (title.equals(""+list.get(i).getTagtitle())) {
					isExist = true;
					removeHistory(title);
					break;
				}
			}
			// Only a new title can raise the count, so trimming runs only then, before the write.
			if (!isExist) {
				trimHistory();
			}
			long now = System.currentTimeMillis();
			SharedPreferences.Editor preEditor = prefs.edit();

			try {
				JSONStringer jsonOfOneSearchStr = new JSONStringer().object()
						.key("code").value(addItem.getTagid())
						.key("name").value(addItem.getTagtitle()).endObject();
				// The key is the current time in milliseconds as a string, so later entries sort
				// after earlier ones.
				preEditor.putString(String.valueOf(now), jsonOfOneSearchStr
						.toString());

				preEditor.commit();
			} catch (JSONException e) {
				Log.e(logTag, "addHistory Json err");
				e.printStackTrace();
			} catch (Exception e) {
				Log.e(logTag, "addHistory err");
				e.printStackTrace();
			}
		}
	}

	public static boolean removeHistory(String keyToDel) {
		boolean flagOK = false;
		try {
			List<GetTagBean> list = getHistory();
			String prefKey = "";
			int size = list.size();
			// getHistory lists entries newest first, so when several share a title the newest
			// one's key is taken.
			for (int i = 0; i < size; i++) {
				if ((list.get(i).getTagtitle() + "").equals(keyToDel)) {
					prefKey = historyKeys.get(i);
					break;
				}
			}
			SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
			prefsPrivateEditor.remove(prefKey);
			flagOK = prefsPrivateEditor.commit();
		} catch (Exception e) {
			Log.e(logTag, "delHistory err");
			e.printStackTrace();
		}
		return flagOK;
	}

	public static ArrayList<GetTagBean> getHistory() {
		ArrayList<GetTagBean> tempList = new ArrayList<GetTagBean>();
		ArrayList<String> keysList = new ArrayList<String>();

		if (historyList != null) {
			historyList.clear();
		} else {
			historyList = new ArrayList<GetTagBean>();
		}
		if (historyKeys != null) {
			historyKeys.clear();
		} else {
			historyKeys = new ArrayList<String>();
		}

		try {
			Map<?, ?> keys = prefs.getAll();
			Object[] myKeys = keys.keySet().toArray();
			// The keys are millisecond timestamps with the same digit count, so string order
			// matches time order.
			Arrays.sort(myKeys);
			final int numKeys = myKeys.length;
			for (int i = 0; i < numKeys; i++) {
				String oldJsonStr = (String) keys.get(myKeys[i]);

				keysList.add((String) myKeys[i]);
				GetTagBean item_history = new GetTagBean();
				try {
					JSONObject jo = new JSONObject(oldJsonStr);
					// A "code" that is not an integer throws NumberFormatException, and that entry
					// is left out of the list.
					item_history.setTagid(Integer.parseInt(jo
							.optString("code")));
					item_history.setTagtitle(jo.optString("name"));
					tempList.add(item_history);
				} catch (NumberFormatException e) {
					Log.e(logTag, "get SearchStock array NumberFormatException ");
					e.printStackTrace();
				} catch (Exception e) {
					Log.e(logTag, "get SearchStock array json err ");
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			Log.e(logTag, "get SearchStock array err ");
			e.printStackTrace();
		}
		int size = tempList.size();
		// Reverses the sorted order so that index 0 is the newest entry.
		for (int i = 0; i < size; i++) {
			historyKeys.add(keysList.get(size - i - 1));
			historyList.add(tempList.get(size - i - 1));
		}
		return historyList;
	}

	public static boolean clearHistory() {
		boolean flagOK = false;
		try {
			SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
			// Removes every entry in this preferences file, not just the tag entries added here.
			prefsPrivateEditor.clear();
			flagOK = prefsPrivateEditor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flagOK;
	}

	private static int getHistoryCount() {
		int count = 0;
		try {
			Map<?, ?> keys = prefs.getAll();
			count = keys.size();
		} catch (Exception e) {
			Log.e(logTag, "get SearchStock type count err");
			e.printStackTrace();
		}
		return count;
	}

	private static boolean trimHistory() {
		boolean flagOK = false;
		// Below 20 entries nothing is removed and true is returned; the trimming path returns
		// false.
		if (getHistoryCount() < 20) {
			return true;
		}
		// remove the oldest items if the limit is exceeded.
		List<GetTagBean> list = new ArrayList<GetTagBean>(getHistory());
		int countList = list.size();
		// The copy keeps this loop stable while removeHistory clears and refills the shared
		// historyList; entries from index 19 onward are removed, leaving the 19 newest, so the
		// following write brings the count to 20.
		for (int i = 19; i < countList; i++) {
			String strOfKeyToRemove = "" + list.get(i).getTagtitle();
			removeHistory(strOfKeyToRemove);
		}
		return flagOK;
	}
}
