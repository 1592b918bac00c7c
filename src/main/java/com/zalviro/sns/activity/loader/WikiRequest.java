/*
 * Fetches wiki data for a ResultCallback. requestCategories and requestWikiList each queue a
 * ParamMap through execute, and handleInBackground turns it into a GET query, checks the reply
 * with isSuccess and parses it. Category replies become one O2OCateBean, and wiki-list replies are
 * split item by item into an ArrayList of TopicBaseBean subclasses. Outcomes go unchanged to the
 * callback from the base class.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.util.Log;

import com.zalviro.sns.a.bean.topic.TopicBaseBean;
import com.zalviro.sns.a.bean.topic.WikiIntroBean;
import com.zalviro.sns.a.bean.topic.WikiNumBean;
import com.zalviro.sns.activity.bean.O2OCateBean;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.api.ApiClient;
import com.zalviro.sns.ui.net.HttpConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 知识：项目分类和某个项目的知识条目
 */
public final class WikiRequest extends BaseApiRequest {
	public static final int CATEGORIES = 9300;
	public static final int WIKI_LIST = 9310;

	private Context context;

	public WikiRequest(ResultCallback callback, Context context) {
		super(callback, context);
		this.context = context;
	}

	/** 项目分类，结果为 O2OCateBean */
	public final void requestCategories() {
		execute(CATEGORIES, new ParamMap());
	}

	/** 项目 code 的知识条目，结果为 ArrayList&lt;TopicBaseBean&gt;（简介 20、数字 21） */
	public final void requestWikiList(int code) {
		ParamMap params = new ParamMap();
		params.put("code", "" + code);
		execute(WIKI_LIST, params);
	}

	@Override
	public final Object handleInBackground(int operation, Object... values) throws Exception {
		ParamMap params = (ParamMap) values[0];
		// Only CATEGORIES maps to getCategory; every other code, not just WIKI_LIST, goes to
		// wikiList.
		String path = operation == CATEGORIES ? "/v1/getCategory?" : "/v1/wikiList?";
		result = new ApiClient(context).requestUrl(context,
				HttpConfig.apiUrl + path + ApiClient.buildQuery(params.getParams()));
		Log.i("info", "知识 " + result);
		if (!isSuccess(result)) {
			return null;
		}
		if (operation == CATEGORIES) {
			return JsonUtil.fromJson(result, O2OCateBean.class);
		}
		// A missing or non-array result gives null, which the loop condition turns into an empty
		// list instead of an exception.
		JSONArray items = new JSONObject(result).optJSONArray("result");
		ArrayList<TopicBaseBean> list = new ArrayList<TopicBaseBean>();
		for (int i = 0; items != null && i < items.length(); i++) {
			// getJSONObject throws when an element is not an object, which ends the whole parse
			// rather than skipping that element.
			JSONObject item = items.getJSONObject(i);
			// Only type 21 picks WikiNumBean; any other value, or a missing type read as 0, picks
			// WikiIntroBean, so an item with type 5 parses as WikiIntroBean.
			Class<? extends TopicBaseBean> cls = item.optInt("type") == 21 ? WikiNumBean.class : WikiIntroBean.class;
			// Each item is written back to a string so JsonUtil can parse it into the chosen
			// subclass; the list keeps the reply's order.
			list.add(JsonUtil.fromJson(item.toString(), cls));
		}
		return list;
	}

	@Override
	public final void onCancelled(int operation) {
		callback.onCancelled(operation);
	}

	@Override
	public final void onSuccess(int operation, Object result) throws Exception {
		callback.onSuccess(operation, result);
	}

	@Override
	public final void onError(int operation, Exception exception, Object extra) {
		callback.onError(operation, exception);
	}
}
