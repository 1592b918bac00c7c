/*
 * Wraps the server's post list, reply, like, friend, fav, delete, update and unread endpoints.
 * Each method copies fields of a params object into a ParametersUtils map and hands it to BaseApi.
 * For a GET the map is encoded onto the URL; for a POST it is sent as form fields. Every method
 * returns the raw response text, or null when the request fails, and leaves parsing to the caller.
 * The token is sent only when it is non-empty.
 */
package com.zalviro.sns.a.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.ParametersUtils;
import com.zalviro.sns.a.param.PostsParams;
import com.zalviro.sns.a.param.ReplyParams;

public class PostsApi extends BaseApi {

	private Context context;

	public PostsApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Numeric filters are sent only when above zero and string filters only when non-empty, so 0
	 * means no filter; e.g. tagid 12 and tid 0 put only tagid=12 in the query.
	 */
	public String getPostsData(PostsParams params) throws Exception {
		ParametersUtils p = new ParametersUtils();
		p.addParams("act", params.getAct() + "");
		p.addParams("page", params.getPage() + "");
		p.addParams("pagesize", params.getPagesize() + "");
		if (!TextUtils.isEmpty(params.getTokenkey())) {
			p.addParams("tokenkey", params.getTokenkey());
		}
		if (!TextUtils.isEmpty(params.getMenu())) {
			p.addParams("menu", params.getMenu());
		}
		if (params.getTagid() > 0) 
		    p.addParams("tagid", params.getTagid() + "");
		if (params.getTid() > 0) 
			p.addParams("tid", params.getTid() + "");
		if (params.getUid() > 0) {
			p.addParams("uid", params.getUid() + "");
		}
		if (params.getLastid() > 0) {
			p.addParams("lastid", params.getLastid() + "");
		}
		if (!TextUtils.isEmpty(params.getCmd())) {
			p.addParams("cmd", params.getCmd());
		}
		// getParams joins the map in its key order with encoded values, e.g. act=1, page=1 and
		// pagesize=20 give .../v4/postlist?act=1&page=1&pagesize=20.
		return doGet(context, BaseUrl.SERVER_ADDRESS + "/v4/postlist?"
				+ getParams(p.getTreeMap()));

	}

	public String getReplyListData(PostsParams params) throws Exception {
		ParametersUtils p = new ParametersUtils();
		p.addParams("page", params.getPage() + "");
		p.addParams("pagesize", params.getPagesize() + "");
		if (!TextUtils.isEmpty(params.getTokenkey())) {
			p.addParams("tokenkey", params.getTokenkey());
		}
		// Unlike in getPostsData, tid is always sent here, even when it is 0.
		p.addParams("tid", params.getTid() + "");
		return doGet(context, BaseUrl.SERVER_ADDRESS + "/v1/post?"
				+ getParams(p.getTreeMap()));
	}

	/**
	 * Posts act and tid to /v1/like as form fields; the trailing ? in the URL carries no query.
	 */
	public String doLike(PostsParams params) throws Exception {
		ParametersUtils p = new ParametersUtils();
		if (!TextUtils.isEmpty(params.getTokenkey())) {
			p.addParams("tokenkey", params.getTokenkey());
		}
		p.addParams("act", params.getAct() + "");
		p.addParams("tid", params.getTid() + "");
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/like?",
				p.getTreeMap());
	}

	public String doFriend(PostsParams params) throws Exception {
		ParametersUtils p = new ParametersUtils();
		if (!TextUtils.isEmpty(params.getTokenkey())) {
			p.addParams("tokenkey", params.getTokenkey());
		}
		p.addParams("act", params.getAct() + "");
		p.addParams("uid", params.getUid() + "");
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/friend?",
				p.getTreeMap());
	}

	public String doFav(PostsParams params) throws Exception {
		ParametersUtils p = new ParametersUtils();
		if (!TextUtils.isEmpty(params.getTokenkey())) {
			p.addParams("tokenkey", params.getTokenkey());
		}
		p.addParams("act", params.getAct() + "");
		p.addParams("tid", params.getTid() + "");
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/fav?",
				p.getTreeMap());
	}

	/**
	 * Reads /v1/friend by GET with paging, while doFriend writes to the same path by POST; act is
	 * passed through in both.
	 */
	public String queryGuanZhuOrFansData(PostsParams params) throws Exception {
		ParametersUtils p = new ParametersUtils();
		p.addParams("act", params.getAct() + "");
		p.addParams("page", params.getPage() + "");
		p.addParams("pagesize", params.getPagesize() + "");
		if (!TextUtils.isEmpty(params.getTokenkey())) {
			p.addParams("tokenkey", params.getTokenkey());
		}
		p.addParams("uid", params.getUid() + "");
		return doGet(context, BaseUrl.SERVER_ADDRESS + "/v1/friend?"
				+ getParams(p.getTreeMap()));
	}

	public String checkUpdate(PostsParams params) throws Exception {
		ParametersUtils p = new ParametersUtils();
		p.addParams("act", params.getAct() + "");
		if (!TextUtils.isEmpty(params.getTokenkey())) {
			p.addParams("tokenkey", params.getTokenkey());
		}
		// type is fixed at 1 for every update check.
		p.addParams("type", "1");
		return doGet(context, BaseUrl.SERVER_ADDRESS + "/v1/appUpdate?"
				+ getParams(p.getTreeMap()));
	}

	public String delPostData(PostsParams params) throws Exception {
		ParametersUtils p = new ParametersUtils();
		if (!TextUtils.isEmpty(params.getTokenkey())) {
			p.addParams("tokenkey", params.getTokenkey());
		}
		// status is always 0, and tid and pid are each added only when positive.
		p.addParams("status", "0");

		if (params.getTid() > 0) {
			p.addParams("tid", params.getTid() + "");
		}

		if (params.getPid() > 0) {
			p.addParams("pid", params.getPid() + "");
		}
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/delPost?",
				p.getTreeMap());
	}

	public String replyPostContent(ReplyParams params) throws Exception {
		ParametersUtils p = new ParametersUtils();
		if (!TextUtils.isEmpty(params.getTokenkey())) {
			p.addParams("tokenkey", params.getTokenkey());
		}
		if (params.getTid() > 0) {
			p.addParams("tid", params.getTid() + "");
		}
		p.addParams("post", params.getPost());
		// users is sent only when it is not the empty string; getUsers must not return null, since
		// equals is called on its result.
		if (!params.getUsers().equals("")) {
			p.addParams("users", params.getUsers());
		}

		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/post?",
				p.getTreeMap());
	}

	/**
	 * Unlike the other methods, this one declares no exception; BaseApi.doGet catches its own
	 * failures and returns null instead.
	 */
	public String getUnReadMsg(PostsParams params) {
		ParametersUtils p = new ParametersUtils();
		if (!TextUtils.isEmpty(params.getTokenkey())) {
			p.addParams("tokenkey", params.getTokenkey());
		}
		p.addParams("act", params.getAct() + "");
		return doGet(context, BaseUrl.SERVER_ADDRESS + "/v1/getUnread?"
				+ getParams(p.getTreeMap()));
	}
}
