/*
 * Converts between server JSON and bean objects. fromJson uses one shared Gson; the parse methods
 * read a response's "result" object or a bare array and turn each element into the given class.
 * fillList does the per-element work for parseList and, for PostBean entries, fills nested lists
 * according to each entry's "type" by calling itself. buildReleaseJson goes the other way and
 * packs ReleaseBean descriptions into a request body.
 */
package com.zalviro.sns.activity.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.activity.bean.TopicBean;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description json工具类
 * 
 */
public final class JsonUtil {

	/**
	 * Created once when the class loads; only fromJson uses it, while the other methods build
	 * their own Gson per call.
	 */
	private static Gson gson = null;

	public JsonUtil() {

	}

	static {
		if (gson == null) {
			gson = new Gson();
		}
	}

	/**
	 * 
	 * @Description 将json字符串转为指定的实体对象
	 * 
	 * @param jsonString
	 *            json字符串
	 * 
	 * @param cls
	 *            指定的实体类
	 * 
	 */
	public static <T> T fromJson(String jsonString, Class<T> cls) {
		T obj = null;
		// Null or empty input gives null instead of an object.
		if (gson != null && !TextUtils.isEmpty(jsonString)) {
			obj = gson.fromJson(jsonString, cls);
		}
		return obj;
	}

	/**
	 * parse list
	 * 
	 * @throws JSONException
	 */
	public static <T> ArrayList<T> parseList(String str, Class<T> cls)
			throws JSONException {

		ArrayList<T> result = null;
		// Whitespace-only input returns null, while a parsed response with no matching key returns
		// an empty list.
		if (str.trim() == null || "".equals(str.trim())) {
			return result;
		}
		result = new ArrayList<T>();
		JSONObject jo = new JSONObject(str);
		// optString gives "" when "result" is missing, so such a response yields an empty list.
		String resultString = jo.optString("result");
		if (!TextUtils.isEmpty(resultString)) {

			JSONObject resultObject = new JSONObject(resultString);

			String items = resultObject.optString("items");
			String tags = resultObject.optString("tags");
            String users = resultObject.optString("users");

			// Only the first non-empty key in the order items, tags, users is used:
			// {"result":{"tags":[...],"users":[...]}} fills from tags alone.
			if (!TextUtils.isEmpty(items)) {
				fillList(cls, result, items);
			} else if (!TextUtils.isEmpty(tags)) {
				fillList(cls, result, tags);
            } else if (!TextUtils.isEmpty(users)) {
                fillList(cls, result, users);
            }
		}
		return result;
	}

	/**
	 * 解析json数组，转换成相应的对象列表
	 * 
	 * @throws JSONException
	 */
	public static <T> ArrayList<T> parseArray(String jsonStr, Class<T> cls)
			throws JSONException {

		ArrayList<T> result = null;
		if (jsonStr.trim() == null || "".equals(jsonStr.trim())) {
			return result;
		}
		Gson gson = new Gson();
		result = new ArrayList<T>();
		// Expects a top-level array of objects; any element that is not a JSONObject fails the
		// cast.
		JSONArray jsons = new JSONArray(jsonStr);
		for (int x = 0; x < jsons.length(); x++) {
			JSONObject jb = (JSONObject) jsons.get(x);
			T t = gson.fromJson(jb.toString(), cls);
			result.add(t);
		}
		return result;
	}

	/**
	 * parse list
	 * 
	 * @throws JSONException
	 */
	public static <T> LinkedList<T> parseLinkedList(String str, Class<T> cls)
			throws JSONException {

		LinkedList<T> result = null;
		if (str.trim() == null || "".equals(str.trim())) {
			return result;
		}
		Gson gson = new Gson();
		result = new LinkedList<T>();
		JSONObject jo = new JSONObject(str);
		String resultString = jo.optString("result");
		if (!TextUtils.isEmpty(resultString)) {
			JSONObject resultObj = new JSONObject(resultString);
			// A missing upYunSign key gives "", and parsing "" as an array throws JSONException.
			String items = resultObj.optString("upYunSign");
			JSONArray jsons = new JSONArray(items.trim());
			for (int x = 0; x < jsons.length(); x++) {
				JSONObject jb = (JSONObject) jsons.get(x);
				T t = gson.fromJson(jb.toString(), cls);
				result.add(t);
			}
		}
		return result;
	}

	/**
	 * 构造 发布数据包 json
	 * 
	 * @throws Exception
	 */
	public static String buildReleaseJson(LinkedList<ReleaseBean> result)
			throws Exception {
		JSONObject item = new JSONObject();
		JSONArray dota = new JSONArray();

		// One entry per bean in list order, with null desc written as "" so positions stay
		// aligned: descs "a" and null give {"desc":["a",""]}.
		for (ReleaseBean rb : result) {
			if (rb.getDesc() != null) {
				dota.put(rb.getDesc());
			} else {
				dota.put("");
			}
		}
		item.put("desc", dota);
		return item.toString();
	}

	/**
	 * 解析json数组并填充到列表中，PostBean 按 type 解析其子列表，未知 type 的条目被跳过
	 * 
	 * @throws JSONException
	 */
	public static <T> void fillList(Class<T> cls, ArrayList<T> result,
			String items) throws JSONException {
		Gson gson = new Gson();
		JSONArray jsons = new JSONArray(items.trim());
		final int max = jsons.length();
		for (int x = 0; x < max; x++) {
			JSONObject jb = (JSONObject) jsons.get(x);
			if (jb != null) {
				T t = gson.fromJson(jb.toString(), cls);
				if (t instanceof PostBean) {
					// optInt returns 0 when "type" is absent, so untyped entries are added as
					// plain beans.
					int type = jb.optInt("type");
					if (type == 0) {
						result.add(t);
						continue;
					}
					PostBean pb = ((PostBean) t);
					// Types 3, 5, 6, 7 and 8 fill a nested list from the entry's own "items"
					// array, and an entry without one makes the whole parse throw; 1, 2, 4, 9 to
					// 12 and 14 are kept unchanged.
					switch (type) {

					case 1:
						break;
						
					case 3:
						ArrayList<MyProfileBean> users = new ArrayList<MyProfileBean>();
						fillList(MyProfileBean.class, users, jb.optString("items"));
						pb.setUser(users);
						break;
						
					case 5:
						ArrayList<BannersBean.Banner> banners = new ArrayList<BannersBean.Banner>();
						fillList(BannersBean.Banner.class, banners, jb.optString("items"));
						pb.setBannerList(banners);
						break;

					case 6:
						ArrayList<TagListBean.TagBean> tags = new ArrayList<TagListBean.TagBean>();
						fillList(TagListBean.TagBean.class, tags, jb.optString("items"));
						pb.setTag(tags);
						break;

					case 7:
					case 8:
						ArrayList<TopicBean> topics = new ArrayList<TopicBean>();
						fillList(TopicBean.class, topics, jb.optString("items"));
						pb.setTopicList(topics);
						break;
						
					case 2:

						break;
					case 4:

						break;
					case 9:

						break;

					case 10:

						break;

					case 11:

						break;
					case 12:

						break;

					case 14:

						break;

					default:
						// This continue moves to the next array element, so entries with any other
						// type, such as 13, are left out.
						continue;
					}
				}
				// Beans of classes other than PostBean are always added.
				result.add(t);
			}
		}
	}
}
