/*
 * Sends tag and user searches as SearchTagParams through the inherited asynTask and parses the
 * replies in onConnect. Each action code maps to one real* method, which calls SearchApi and
 * parses the whole reply as a JSON list. Success, failure and cancellation go straight to the
 * listener under the same code. The real* methods store each reply in the jSonData field,
 * overwriting it every time.
 */
package com.zalviro.sns.a.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.a.api.SearchApi;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.JsonUtil;
import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.a.param.SearchTagParams;

import java.util.ArrayList;

public class SearchService extends BaseService {
	private Iuioprationlistener lIuioprationlistenerl;

	private Context context;

	public SearchService(Iuioprationlistener mluioprationlistener, Context context) {
		super(mluioprationlistener, context);
		this.lIuioprationlistenerl = mluioprationlistener;
		this.context = context;
	}

	/**
	 * onConnect switches on these codes, so the three must stay distinct.
	 */
	public static final int ACTION_SEARCH_TAG = 8000;
	public static final int ACTION_TJ_TAG = 8001;
	public static final int ACTION_SEARCH_USER = 3900;

	/**
	 * 查询标签
	 * 
	 * @param keyword
	 */
	public void getTagList(int act, String tokenkey, String keyword) {
		SearchTagParams searchHotTagParams = new SearchTagParams();
		searchHotTagParams.setAct(act);
		searchHotTagParams.setKeyword(keyword);
		if (!TextUtils.isEmpty(tokenkey)) {
			searchHotTagParams.setTokenkey(tokenkey);
		}
		asynTask(ACTION_SEARCH_TAG, searchHotTagParams);
	}
	/**
	 * 推荐标签列表
	 */
	public void getTagListFortj(int act, String tokenkey) {
		// The keyword is forced to an empty string, so this recommended-tag request reaches the
		// same getTagData call as a search, and it differs from a search by act and by action
		// code.
		SearchTagParams searchHotTagParams = new SearchTagParams();
		searchHotTagParams.setAct(act);
		searchHotTagParams.setKeyword("");
		if (!TextUtils.isEmpty(tokenkey)) {
			searchHotTagParams.setTokenkey(tokenkey);
		}
		asynTask(ACTION_TJ_TAG, searchHotTagParams);
	}


	public void getUserList(String keyword) {
		// This overload sends only the keyword, with no act or token.
		SearchTagParams searchHotTagParams = new SearchTagParams();
		searchHotTagParams.setKeyword(keyword);
		asynTask(ACTION_SEARCH_USER, searchHotTagParams);
	}
	
	/**
	 * 查询用户
	 */
	public void getUserList(int act, String tokenkey) {
		// This overload sends act and token but no keyword.
		SearchTagParams searchHotTagParams = new SearchTagParams();
		searchHotTagParams.setAct(act);
		if (!TextUtils.isEmpty(tokenkey)) {
			searchHotTagParams.setTokenkey(tokenkey);
		}
		asynTask(ACTION_SEARCH_USER, searchHotTagParams);
	}

	@Override
	public void onCancel(int action, Object... params) {
		lIuioprationlistenerl.cancel(action, params);
	}

	@Override
	public Object onConnect(int action, Object... params) throws Exception {
		Object object = null;
		// Every action here carries a SearchTagParams, so the cast is done once before the switch;
		// an unknown action returns null.
		SearchTagParams searchTagParams = (SearchTagParams) params[0];
		switch (action) {
			case ACTION_SEARCH_TAG:
				object = realGetTag(searchTagParams);
				break;
			case ACTION_SEARCH_USER:
				object = realGetUser(searchTagParams);
				break;
			case ACTION_TJ_TAG:
				object = realGetTagListFortj(searchTagParams);
				break;
			default:
				break;
		}
		return object;
	}

	/**
	 * Users end up in the user list of a GetTagListBean, the same bean type a tag search returns,
	 * so the listener must use the action code to know which list is filled.
	 */
	public GetTagListBean realGetUser(SearchTagParams params) throws Exception {
		GetTagListBean bean = new GetTagListBean();
		ArrayList<GetTagListBean.Users> listUser = new ArrayList<GetTagListBean.Users>();
		SearchApi searchApi = new SearchApi(context);
		jSonData = searchApi.getUserData(params);
		if (validString(jSonData)) {
			listUser = JsonUtil.parseJson2List(jSonData, GetTagListBean.Users.class);
			Log.i("info", "搜索的结果User" + listUser.size());
			bean.setUser(listUser);
		}
		return bean;
	}

	/**
	 * An invalid reply returns a bean whose tag list was never set.
	 */
	public GetTagListBean realGetTag(SearchTagParams params) throws Exception {
		GetTagListBean bean = new GetTagListBean();
		ArrayList<GetTagBean> list = new ArrayList<GetTagBean>();
		SearchApi searchApi = new SearchApi(context);
		jSonData = searchApi.getTagData(params);
		Log.i("info", "搜索的结果" + jSonData);
		if (validString(jSonData)) {
			// 直接解析出来
			list = JsonUtil.parseJson2List(jSonData, GetTagBean.class);
			bean.setTags(list);
		}
		return bean;
	}

	/**
	 * Unlike realGetTag, this returns the bare list, empty when the reply is invalid, with no
	 * wrapping bean.
	 */
	public ArrayList<GetTagBean> realGetTagListFortj(SearchTagParams params) throws Exception {
		ArrayList<GetTagBean> list = new ArrayList<GetTagBean>();
		SearchApi searchApi = new SearchApi(context);
		jSonData = searchApi.getTagData(params);
		Log.i("info", "推荐列表" + jSonData);
		if (validString(jSonData)) {
			// 直接解析出来
			list = JsonUtil.parseJson2List(jSonData, GetTagBean.class);
		}
		return list;
	}

	@Override
	public void onProgressData(int action, Object obj, Object... params) throws Exception {
		lIuioprationlistenerl.sucess(action, obj, params);
	}

	@Override
	public void onFault(int action, Exception exception, Object params) {
		lIuioprationlistenerl.fault(action, exception, params);
	};

}
