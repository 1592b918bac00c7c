/*
 * Runs tag searches, recommended tags and user searches through TagSearchApi, all carried by a
 * TagParams. Each builder fills the TagParams and calls execute with a code, and
 * handleInBackground casts params[0] to TagParams. It returns a different shape per code: a
 * GetTagListBean with users for USER_NAME_SEARCH, a bare GetTagBean list for TAG_SEARCH_RECOMMEND
 * and a GetTagListBean with tags for SEARCH_TAGS. The callbacks forward to the ResultCallback
 * unchanged.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.activity.params.TagParams;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.api.TagSearchApi;

import java.util.ArrayList;

/**
 * 
 * 标签搜索模块网络请求控制类
 * 
 */
public final class TagSearchRequest extends BaseApiRequest {

	final static int TAG_SEARCH_RECOMMEND = 8001;// 推荐列表
	final static int SEARCH_TAGS = 8000;// 搜索结果
	final static int USER_NAME_SEARCH = 3900;//用户名推荐
	private ResultCallback resultCallback;
	private Context context;

	public TagSearchRequest(ResultCallback callback, Context context) {
		super(callback, context);
		this.resultCallback = callback;
		this.context = context;
	}

	/**
	 * 拉取标签列表
	 */
	public void searchTags(final String user, final String keywords) {
		TagParams tagparams = new TagParams();
		tagparams.setDefaults();
		tagparams.setKeyword(keywords);
		if (!TextUtils.isEmpty(user)) {
			tagparams.setTokenKey(user);
		}
		execute(SEARCH_TAGS, tagparams);
	}

	/**
	 * Same call as searchTags with an empty keyword; only the action code differs, which changes
	 * the result to a bare list.
	 */
	public void fetchRecommendTags(final String user) {
		TagParams tagparams = new TagParams();
		tagparams.setDefaults();
		tagparams.setKeyword("");
		if (!TextUtils.isEmpty(user)) {
			tagparams.setTokenKey(user);
		}
		execute(TAG_SEARCH_RECOMMEND, tagparams);
	}

	/**
	 * 获取达人列表
	 */
	public void searchUsers(final String keywords) {
		// Sets only the keyword, with no setDefaults and no token key. searchUsersByName shares
		// the same action code but sends no keyword.
		TagParams tagparams = new TagParams();
		tagparams.setKeyword(keywords);
		execute(USER_NAME_SEARCH, tagparams);
	}
	
	/**
	 * 推荐用户
	 */
	public void searchUsersByName(final String user) {
		TagParams tagparams = new TagParams();
		tagparams.setDefaults();
		if (!TextUtils.isEmpty(user)) {
			tagparams.setTokenKey(user);
		}
		execute(USER_NAME_SEARCH, tagparams);
	}
	
	@Override
	public Object handleInBackground(int action, Object... params)
			throws Exception {
		Object result = null;
		// The cast happens before the switch, so any code reaching here needs a TagParams.
		TagParams tagparams = (TagParams) params[0];
		switch (action) {
		case USER_NAME_SEARCH:// 用户搜索
			// A GetTagListBean is always returned; its user list is set only on success.
			GetTagListBean  getTagListBean = new GetTagListBean();
			ArrayList<GetTagListBean.Users> users = new ArrayList<GetTagListBean.Users>();
			TagSearchApi user = new TagSearchApi(context);
			// The raw reply goes into the inherited result field, which the returned local result
			// shadows here.
			this.result = user.fetchUsersByKeyword(tagparams);
			if (isSuccess(this.result)) {
				users = JsonUtil.parseList(this.result, GetTagListBean.Users.class);
				Log.i("info", "搜索的结果User"+users.size());
				getTagListBean.setUser(users);
			}
			result = getTagListBean;
			
			break;
		// Falls back to an empty list, so callers get a list even on failure.
		case TAG_SEARCH_RECOMMEND:// 推荐列表
			ArrayList<GetTagBean> list = new ArrayList<GetTagBean>();
			TagSearchApi api = new TagSearchApi(context);
			this.result = api.searchTags(tagparams);
			Log.i("info", "推荐列表"+this.result);

			if (isSuccess(this.result)) {
				result = JsonUtil.parseList(this.result, GetTagBean.class);
			}else{
				result = list;
			}
			break;

		case SEARCH_TAGS:// 搜索结果
			// Wraps the parsed tags in a GetTagListBean; the tags stay unset on failure.
			GetTagListBean  TagListBean = new GetTagListBean();
			ArrayList<GetTagBean> tags = new ArrayList<GetTagBean>();
			TagSearchApi tagSearchApi = new TagSearchApi(context);
			this.result = tagSearchApi.searchTags(tagparams);
			Log.i("info", "搜索的结果"+this.result);

			if (isSuccess(this.result)) {
				tags=  JsonUtil.parseList(this.result, GetTagBean.class);
				TagListBean.setTags(tags);
			}
			result = TagListBean;
			break;
		default:
			break;
		}
		return result;
	}
	@Override
	public void onCancelled(int arg0) {
		resultCallback.onCancelled(arg0);
	}

	@Override
	public void onSuccess(int arg0, Object arg1) throws Exception {
		resultCallback.onSuccess(arg0, arg1);
	}

	@Override
	public void onError(int arg0, Exception arg1, Object arg2) {
		resultCallback.onError(arg0, arg1);
	}
}
