/*
 * Keeps a capped, newest-first history of users in the SharedPreferences file "User". Each add
 * writes one entry keyed by the current milliseconds, with a JSON value holding the uid as "code"
 * and the nickname as "name". getHistoryArray sorts the stored keys and reverses them into two
 * static lists that share indexes, with keysList giving each user's preference key. addHistory
 * removes an earlier entry with the same uid. When none was removed it trims old entries, and then
 * it writes the new one. Deleting by uid relies on getHistoryArray having just refilled keysList.
 */
package com.zalviro.sns.u;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.activity.bean.GetTagListBean.Users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class UserUtil {

	protected static SharedPreferences sp;
	/**
	 * Static caches shared by every caller; getHistoryArray clears and refills both in the same
	 * order.
	 */
	protected static ArrayList<Users> historyArray;
	private static ArrayList<String> keysList;
	private static UserUtil instance;
	private static final String TAG = UserUtil.class.getName();
	private static final int MAX_LENGTH = 20;

	private UserUtil(Context ctx) {
	}

	/**
	 * Each call rebinds sp to the context's "User" file and replaces both lists; the constructor
	 * ignores its context.
	 */
	public static UserUtil getInstance(Context ctx) {
		if (instance == null)
			instance = new UserUtil(ctx);
		sp = ctx.getSharedPreferences("User", Context.MODE_APPEND);
		historyArray = new ArrayList<Users>();
		keysList = new ArrayList<String>();
		return instance;
	}

	// 添加历史记录，判断是否有重复
	public void addHistory(Users details) {
		// The uid is the identity: re-adding a stored uid moves it to the front under a fresh key,
		// while a new uid may first trim the oldest entries.
		if (details != null) {
			String stockCode = details.getUid();
			boolean isExsist = checkIsExsist(stockCode);
			if (!isExsist)
				checkAndDel();
			addStockHistory(details);
		}
	}

	// 添加单条历史记录
	private void addStockHistory(Users searchStock) {
		long time = System.currentTimeMillis();
		SharedPreferences.Editor editor = sp.edit();
		try {
			JSONStringer stringer = new JSONStringer();
			String strStockValue = stringer.object().key("code")
					.value(searchStock.getUid()).key("name")
					.value(searchStock.getNickname()).endObject().toString();
			// Millisecond keys make later adds sort after earlier ones in getHistoryArray.
			editor.putString("" + time, strStockValue);
			editor.commit();
		} catch (JSONException e) {
			Log.e(TAG, "addHistory Json err");
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "addHistory err");
			e.printStackTrace();
		}
	}

	// 删除单条历史记录
	public boolean delHistory(String stockCode) {
		try {
			String KEY = "";
			// Refreshes keysList so its index i matches stockValues index i before the key is
			// picked.
			List<Users> stockValues = getHistoryArray();
			int K_SIZE = stockValues.size();
			for (int i = 0; i < K_SIZE; i++) {
				if (stockValues.get(i).getUid().equals(stockCode)) {
					KEY = keysList.get(i);
					break;
				}
			}
			// If no uid matches, KEY is still empty and the empty key is removed; the commit
			// result is returned.
			SharedPreferences.Editor editor = sp.edit();
			editor.remove(KEY);
			return editor.commit();
		} catch (Exception e) {
			Log.e(TAG, "delHistory err");
			e.printStackTrace();
		}
		return false;
	}

	// 获得最新的添加记录在历史记录的首位置
	public ArrayList<Users> getHistoryArray() {
		ArrayList<Users> stockValues = new ArrayList<Users>();
		ArrayList<String> keysArray = new ArrayList<String>();

		cleanCacheData();

		try {
			Map<String, ?> spMap = sp.getAll();
			Object[] key = spMap.keySet().toArray();
			// String order of the keys equals time order as long as the timestamps have the same
			// number of digits.
			Arrays.sort(key);
			for (int i = 0; i < key.length; i++) {
				String details = (String) spMap.get(key[i]);
				keysArray.add((String) key[i]);
				Users stockValueTemp = new GetTagListBean.Users();
				try {
					JSONObject jsonObject = new JSONObject(details);
					// optString gives "" for a missing field, so an entry without "code" yields a
					// user with an empty uid.
					String code = jsonObject.optString("code");
					stockValueTemp.setUid(code);
					stockValueTemp.setNickname(jsonObject.optString("name"));
				} catch (NumberFormatException e) {
					Log.e(TAG, "get SearchStock array NumberFormatException ");
					e.printStackTrace();
					continue;
				} catch (Exception e) {
					Log.e(TAG, "get SearchStock array json err ");
					e.printStackTrace();
					continue;
				}
				stockValues.add(stockValueTemp);
			}
		} catch (Exception e) {
			Log.e(TAG, "get SearchStock array err ");
			e.printStackTrace();
		}
		// Reversed copy: index 0 is the newest add. The returned list is the static historyArray,
		// so the next call to this method empties and refills the caller's list.
		int K_SIZE = stockValues.size();
		for (int i = 0; i < K_SIZE; i++) {
			keysList.add(keysArray.get(K_SIZE - i - 1));
			historyArray.add(stockValues.get(K_SIZE - i - 1));
		}
		return historyArray;
	}

	protected void cleanCacheData() {
		if (historyArray != null) {
			historyArray.clear();
		} else
			historyArray = new ArrayList<Users>();
		if (keysList != null) {
			keysList.clear();
		} else {
			keysList = new ArrayList<String>();
		}
	}

	// 清除所有历史记录
	public boolean cleanHistory() {
		try {
			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			return editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public int getStockValuesAmount() {
		int count = 0;
		try {
			Map<String, ?> spMap = sp.getAll();
			count = spMap.size();
		} catch (Exception e) {
			Log.e(TAG, "get SearchStock type count err");
			e.printStackTrace();
		}
		return count;
	}

	private boolean checkIsExsist(String stockCode) {
		// True when a key equals the uid or a listed user has that uid; only the second case
		// deletes the old entry.
		boolean issuccess = sp.contains(stockCode);
		List<Users> stockValues = getHistoryArray();
		int K_SIZE = stockValues.size();
		for (int i = 0; i < K_SIZE; i++) {
			if (stockCode.equals(stockValues.get(i).getUid())) {
				issuccess = true;
				delHistory(stockCode);
				break;
			}
		}
		return issuccess;
	}

	// 判断是否超过最大条数限制
	private boolean checkAndDel() {
		// Counts every stored entry. With 19 stored it returns at once; with 20 it deletes from
		// index 19 on, the oldest entry, leaving 19 before the new write.
		int count = getStockValuesAmount();
		if (count < MAX_LENGTH)
			return true;
		List<Users> stockValues = getHistoryArray();
		int K_SIZE = stockValues.size();
		for (int i = MAX_LENGTH - 1; i < K_SIZE; i++) {
			String code = stockValues.get(i).getUid();
			delHistory(code);
		}
		return false;
	}

}
