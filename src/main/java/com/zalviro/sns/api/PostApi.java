/*
 * Wraps the post list, post, like, favourite, friend, app update, unread and activity endpoints,
 * each building a ParamMap from PostParams or ImageParams. Some calls append buildQuery output to
 * the URL and use requestUrl, which logs only the part before '?'. The others pass the map to
 * requestWithParams. Every method returns the trimmed response string, or null when offline or on
 * any failure.
 */
package com.zalviro.sns.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.activity.params.ImageParams;
import com.zalviro.sns.activity.params.PostParams;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.ParamMap;

/**
 * 与Post数据相关接口
 * 
 */
final public class PostApi extends ApiClient {
	private Context context;

	public PostApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 获取Post列表
	 * 
	 * @param postRequest
	 * @return JsonString
	 * @throws Exception
	 */
	final public String fetchPostList(PostParams postRequest) throws Exception {

		ParamMap params = new ParamMap();
		params.put("act", "" + postRequest.getAct());
		params.put("cid", "" + postRequest.getCid());
		params.put("page", "" + postRequest.getPage());
		params.put("pagesize", "" + postRequest.getPageSize());
		if (!TextUtils.isEmpty(postRequest.getTokenKey())) {
			params.put("tokenkey", postRequest.getTokenKey());
		}
		if (!TextUtils.isEmpty(postRequest.getMenu())) {
			params.put("menu", postRequest.getMenu());
		}
		// Numeric filters are sent only when positive, so zero or a negative value means unset.
		// For example, tagId 5 adds tagid=5, while tagId 0 adds nothing.
		if (postRequest.getTagId() > 0) {
			params.put("tagid", "" + postRequest.getTagId());
		}
		if (postRequest.getTid() > 0) {
			params.put("tid", "" + postRequest.getTid());
		}
		if (postRequest.getUid() > 0) {
			params.put("uid", "" + postRequest.getUid());
		}
		if (postRequest.getLastId() > 0) {
			params.put("lastid", "" + postRequest.getLastId());
		}
		if (!TextUtils.isEmpty(postRequest.getCmd())) {
			params.put("cmd", postRequest.getCmd());
		}
		// Because the map is a TreeMap, the query keys come out sorted, e.g. act, cid, cmd,
		// lastid, menu, page, pagesize, tagid, tid, tokenkey, uid.
		return requestUrl(
				context,
				HttpConfig.apiUrl + "/v4/postlist?"
						+ buildQuery(params.getParams()));
	}

	/**
	 * 获取Post
	 * 
	 * @param postRequest
	 * @return JsonString
	 * @throws Exception
	 */
	final public String fetchPost(PostParams postRequest) throws Exception {

		ParamMap params = new ParamMap();
		params.put("page", "" + postRequest.getPage());
		params.put("pagesize", "" + postRequest.getPageSize());
		if (!TextUtils.isEmpty(postRequest.getTokenKey())) {
			params.put("tokenkey", postRequest.getTokenKey());
		}
		// Unlike fetchPostList, tid is always sent here, even when it is zero.
		params.put("tid", "" + postRequest.getTid());
		return requestUrl(
				context,
				HttpConfig.apiUrl + "/v1/post?"
						+ buildQuery(params.getParams()));
	}

	/**
	 * 点赞
	 * 
	 * @param likeStatus
	 * @return JsonString
	 * @throws Exception
	 */
	final public String likePost(PostParams likeStatus) throws Exception {

		ParamMap params = new ParamMap();
		if (!TextUtils.isEmpty(likeStatus.getTokenKey())) {
			params.put("tokenkey",  likeStatus.getTokenKey());
		}
		params.put("act", "" + likeStatus.getAct());
		params.put("tid", "" + likeStatus.getTid());
		return requestWithParams(context,HttpConfig.apiUrl + "/v1/like?",
				params.getParams());
	}

	/**
	 * 关注列表
	 * 
	 * @param likeStatus
	 * @return JsonString
	 * @throws Exception
	 */
	final public String fetchFriendList(PostParams likeStatus) throws Exception {

		ParamMap params = new ParamMap();
		if (!TextUtils.isEmpty(likeStatus.getTokenKey())) {
			params.put("tokenkey", likeStatus.getTokenKey());
		}
		params.put("act", "" + likeStatus.getAct());
		params.put("uid", "" + likeStatus.getUid());
		return requestWithParams(context, HttpConfig.apiUrl + "/v1/friend?",
				params.getParams());
	}

	/**
	 * 关注功能
	 * 
	 * @param favStatus
	 * @return JsonString
	 * @throws Exception
	 */
	final public String favPost(PostParams favStatus) throws Exception {

		ParamMap params = new ParamMap();
		if (!TextUtils.isEmpty(favStatus.getTokenKey())) {
			params.put("tokenkey",  favStatus.getTokenKey());
		}
		params.put("act", "" + favStatus.getAct());
		params.put("tid", "" + favStatus.getTid());
		return requestWithParams(context, HttpConfig.apiUrl + "/v1/fav?",
				params.getParams());
	}

	/**
	 * 获取好友列表分页
	 * 
	 * @param postRequest
	 * @return JsonString
	 * @throws Exception
	 */
	final public String fetchFriendListPaged(PostParams postRequest)
			throws Exception {

		// Same friend endpoint as fetchFriendList, but paged, with the parameters carried in the
		// URL query rather than as request parameters.
		ParamMap params = new ParamMap();
		params.put("act", "" + postRequest.getAct());
		params.put("page", "" + postRequest.getPage());
		params.put("pagesize", "" + postRequest.getPageSize());
		if (!TextUtils.isEmpty(postRequest.getTokenKey())) {
			params.put("tokenkey", postRequest.getTokenKey());
		}
		params.put("uid", "" + postRequest.getUid());
		return requestUrl(
				context,
				HttpConfig.apiUrl + "/v1/friend?"
						+ buildQuery(params.getParams()));
	}

	/**
	 * 获取应用程序更新
	 * 
	 * @param appUpdateStatus
	 * @return JsonString
	 * @throws Exception
	 */
	final public String fetchAppUpdate(PostParams appUpdateStatus)
			throws Exception {

		ParamMap params = new ParamMap();
		params.put("act", "" + appUpdateStatus.getAct());
		// For act 3 the token is left out even when one is available; type is always sent as 1.
		if (!TextUtils.isEmpty(appUpdateStatus.getTokenKey())
				&& 3 != appUpdateStatus.getAct()) {
			params.put("tokenkey", appUpdateStatus.getTokenKey());
		}
		params.put("type", "1");
		return requestUrl(
				context,
				HttpConfig.apiUrl + "/v1/appUpdate?"
						+ buildQuery(params.getParams()));
	}

	/**
	 * 删除Post
	 * 
	 * @return JsonString
	 * @throws Exception
	 */
	final public String deletePost(PostParams postRequest) throws Exception {

		ParamMap params = new ParamMap();
		if (!TextUtils.isEmpty(postRequest.getTokenKey())) {
			params.put("tokenkey",  postRequest.getTokenKey());
		}
		// status is always 0. tid and pid are each sent only when positive, so a call may carry
		// either one, both, or neither.
		params.put("status", "0");
		if (postRequest.getTid() > 0) {
			params.put("tid", "" + postRequest.getTid());
		}
		if(postRequest.getPid()>0){
			params.put("pid", "" + postRequest.getPid());
		}
		return requestWithParams(context,HttpConfig.apiUrl + "/v1/delPost?",
				params.getParams());
	}

	/**
	 * 发表Post
	 * 
	 * @return JsonString
	 * @throws Exception
	 */
	final public String updatePost(ImageParams imageRequest)
			throws Exception {

		ParamMap params = new ParamMap();
		if (!TextUtils.isEmpty(imageRequest.getTokenKey())) {
			params.put("tokenkey", imageRequest.getTokenKey());
		}
		if (imageRequest.getTid() > 0) {
			params.put("tid", "" + imageRequest.getTid());
		}
		params.put("post", imageRequest.getPost());
		// getUsers() must be non-null because equals is called on it; an empty string leaves out
		// the users parameter.
		if (!imageRequest.getUsers().equals("")) {
			params.put("users", imageRequest.getUsers());
		}
		return requestWithParams(context,HttpConfig.apiUrl + "/v1/post?",
				params.getParams());
	}

	/**
	 * 获取未读通知
	 * 
	 * @return JsonString
	 */
	final public String fetchUnreadCount(PostParams postRequest) {

		ParamMap params = new ParamMap();
		if (!TextUtils.isEmpty(postRequest.getTokenKey())) {
			params.put("tokenkey", postRequest.getTokenKey());
		}
		params.put("act", "" + postRequest.getAct());
		return requestUrl(
				context,
				HttpConfig.apiUrl + "/v1/getUnread?"
						+ buildQuery(params.getParams()));
	}

	/**
	 * 获取活动信息
	 * 
	 * @return JsonString
	 * @throws Exception
	 */
	final public String fetchActivityInfo(PostParams postRequest)
			throws Exception {

		ParamMap params = new ParamMap();
		
		params.put("act", "" + postRequest.getAct());
		if (!TextUtils.isEmpty(postRequest.getTokenKey())) {
			params.put("tokenkey", postRequest.getTokenKey());
		}
		params.put("actid", "" + postRequest.getActId());
		return requestWithParams(context, HttpConfig.apiUrl + "/v1/activityInfo?",
				params.getParams());
	}
	/**
	 * All values travel in the URL query. captcha, tokenkey and concode are each added only when
	 * non-empty, while act and actid are always sent.
	 */
	final public String redeemActivityCode(PostParams postRequest)
			throws Exception {
		ParamMap params = new ParamMap();
		params.put("act", "" + postRequest.getAct());
		params.put("actid", "" + postRequest.getActId());
		if(!TextUtils.isEmpty(postRequest.getCaptcha())){
			params.put("captcha", ""+postRequest.getCaptcha());
		}
		if (!TextUtils.isEmpty(postRequest.getTokenKey())) {
			params.put("tokenkey", postRequest.getTokenKey());
		}
		if (!TextUtils.isEmpty(postRequest.getConCode())) {
			params.put("concode", postRequest.getConCode());
		}
		return requestUrl(
				context,
				HttpConfig.apiUrl + "/v1/activityRedeemCode?"
						+ buildQuery(params.getParams()));
	}
}
