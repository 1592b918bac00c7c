/*
 * Stores recent tag searches in the "HISTORY" SharedPreferences file, with one entry per search.
 * Each entry's key is the millisecond timestamp string, and its value is JSON holding the tag id
 * ("code") and title ("name"). getInstance must be called first because it binds prefs.
 * loadHistory reads every entry and fills cachedTags and keys as parallel lists, newest first, and
 * removeHistory relies on that shared index. addHistory deletes an existing entry with the same
 * tag id, or otherwise trims old entries, and then writes a new entry.
 */
package com.zalviro.sns.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.zalviro.sns.activity.bean.GetTagBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class SearchHistory {
	private static final String logTag = UserHistory.class.getName();
	
	private static SearchHistory instance;
	protected static SharedPreferences prefs;
	protected static ArrayList<GetTagBean> cachedTags;
	private static ArrayList<String> keys;
	  
	public static SearchHistory getInstance(Context context) {
		if (instance == null) {
			instance = new SearchHistory();			
		}

		// Every call rebinds prefs and replaces cachedTags and keys with new lists, so a list
		// returned earlier stops being updated.
		prefs = context.getSharedPreferences("HISTORY", Context.MODE_APPEND);
		cachedTags = new ArrayList<GetTagBean>();
		keys = new ArrayList<String>();
		
		return instance;
	}
	
	private SearchHistory() {
	}
	  
	public static void addHistory(GetTagBean bean) {
		// When the tag is found, isInHistory also deletes its entry, so re-adding a tag moves it
		// to newest instead of duplicating it. Trimming runs only for tags that are new.
		boolean rm = isInHistory("" + bean.getTagid());
		
		if (!rm) {
			trimHistory();
		}
		
		// The timestamp is the key, so two adds in the same millisecond write to one key and the
		// second overwrites the first.
		long now = System.currentTimeMillis();
		Editor edit = prefs.edit();
	
		try {
			JSONStringer js = new JSONStringer();
			// The id is written as a JSON number, and loadHistory reads it back with optString
			// followed by parseInt.
			js.object().key("code").value(bean.getTagid())
					   .key("name").value(bean.getTagtitle())
					   .endObject();
			
			edit.putString(String.valueOf(now), js.toString());
			edit.commit();
	  	
		} catch (JSONException e) {
		    Log.e(logTag, "addHistory Json err");
		    e.printStackTrace();
		} catch (Exception e) {
			Log.e(logTag, "addHistory err");
		    e.printStackTrace();
		}
	}
	
	public static boolean removeHistory(String code) {
		boolean res = false;
		// res is the result of commit, not a sign that a matching tag was found.
		String rmKey = "";
		
		try {
			List<GetTagBean> his = loadHistory();
		
			int count = his.size();
	
			for (int i = 0; i < count; i++) {
			    if (("" + (his.get(i).getTagid())).equals(code)) {
			    	// keys[i] is the storage key for his[i], because the loadHistory call above
			    	// rebuilt both lists in the same order.
			    	rmKey = keys.get(i);
			    	break;
			    }
			}
		
			Editor edit = prefs.edit();
		
			// Remove the entry with this key.
		
			edit.remove(rmKey);

			res = edit.commit();

		} catch (Exception e) {
			Log.e(logTag, "delHistory err");
		    e.printStackTrace();
		}
		
		return res;
	}
	
	public static ArrayList<GetTagBean> loadHistory() {
		ArrayList<GetTagBean> stocks = new ArrayList<GetTagBean>();
		ArrayList<String> keyName = new ArrayList<String>();
		
		if (cachedTags != null) {
			cachedTags.clear();
		} else {
			cachedTags = new ArrayList<GetTagBean>();
		}
		
		if (keys != null) {
			keys.clear();
		} else {
			keys = new ArrayList<String>();
		}
	
		try {
			Map<String, ?> stockMap = prefs.getAll();
		
			Object[] keyArray = stockMap.keySet().toArray();
			// Keys sort as strings, so timestamps with the same number of digits sort oldest
			// first, e.g. "1700000000000" before "1700000000500".
			Arrays.sort(keyArray);

			for (int i = 0; i < keyArray.length; i++) {
				String val = (String) stockMap.get(keyArray[i]);
				keyName.add((String) keyArray[i]);

		      	GetTagBean tag = new GetTagBean();
		        
		        try {
		            JSONObject json = new JSONObject(val);
		        			  
		            tag.setTagid(Integer.parseInt(json.optString("code")));
		            tag.setTagtitle(json.optString("name"));
		            stocks.add(tag);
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
	
		// 倒序排序keys
		int keysSize = stocks.size();
	
		// For example, stored keys [k1, k2, k3] become keys [k3, k2, k1], with the tags in the
		// same order, so index 0 is the newest search.
		for (int i = 0; i < keysSize; i++) {
			keys.add(keyName.get(keysSize - i - 1));
		    cachedTags.add(stocks.get(keysSize - i - 1));
		}
	
		return cachedTags;
	}
	
	private static int countHistory() {
		int count = 0;
		try {
			Map<String, ?> stockMap = prefs.getAll();
			count = stockMap.size();
		} catch (Exception e) {
			Log.e(logTag, "get SearchStock type count err");
			e.printStackTrace();
		}
		
		return count;
	}
	
	private static boolean isInHistory(String key) {
		boolean res = false;
		res = prefs.contains(key);
		List<GetTagBean> his = loadHistory();
		int count = his.size();
		for (int i = 0; i < count; i++) {
			if (key.equals("" + (his.get(i).getTagid()))) {
				res = true;
				removeHistory(key);
				break;
			}
		}
		
		return res;
	}
	
	private static boolean trimHistory() {
		boolean res = false;
		// With fewer than 20 entries nothing is removed. Note that this path returns true while
		// the trimming path returns false.
		if (countHistory() < 20)
			return true;
		else {
		    List<GetTagBean> his = loadHistory();
		    int count = his.size();
		    
		    // The list is ordered newest first, so index 19 and later are the oldest entries. For
		    // example, with 20 entries only index 19 is removed, and the add that follows brings
		    // the count back to 20.
		    for (int i = 19; i < count; i++) {
		    	removeHistory("" + (his.get(i).getTagid()));
		    }
		}
		
		return res;
	}
}
