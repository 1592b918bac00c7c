/*
 * Builds request parameters for the posting screens (post lists, replies, likes, follows,
 * favourites, complaints, follow/fan lists, talent ranking, update check, deletion, unread counts)
 * and hands each one to the inherited asynTask under an action code. onConnect then branches on
 * the same code and calls the matching real* method, which performs the blocking request and turns
 * the JSON reply into a bean. onProgressData, onFault and onCancel pass the outcome, keyed by that
 * action code, straight to the listener given to the constructor. Most real* methods write their
 * reply into the shared jsonData field before parsing it.
 */
package com.zalviro.sns.a.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.a.api.BaseApi;
import com.zalviro.sns.a.api.PostsApi;
import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.JsonUtil;
import com.zalviro.sns.a.base.ParametersUtils;
import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.activity.bean.FansListBean;
import com.zalviro.sns.activity.bean.Message;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.bean.ReplyBean;
import com.zalviro.sns.activity.bean.ReplyListBean;
import com.zalviro.sns.activity.bean.Response;
import com.zalviro.sns.activity.bean.UnReadMsg;
import com.zalviro.sns.activity.bean.VersionBean;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.a.param.PostsParams;
import com.zalviro.sns.a.param.ReplyParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class PostsService extends BaseService {
	/**
	 * onConnect tells requests apart only by these codes, so each must stay distinct; they
	 * currently are (1, 2, 100, 146, 147, 200, 300, 700, 1020, 1033, 2015, 2016, 4100).
	 */
	public static final int GET_REPLY_LIST = 1;
	public static final int DO_LIKE = 100;
	public static final int FRIEND = 200;
	public static final int FAV = 300;
	public static final int GET_POSTS = 1020;
	public static final int ACTION_REPOSTTAG = 2;
	public static final int TALENTRAKING = 2016;
	public static final int REPLY_POST = 1033;
	public static final int NT_QUERY_GUANZHU_FANS = 2015;
	public static final int NT_UPDATE = 700;
	public static final int GET_SPLASH_SCREEN_URL = 147;
	public static final int DEL_POST = 146;
	public static final int ACTION_UN_READ_MSG = 4100;

	/**
	 * 消息未读数目
	 */
	public void getUnReadMsg(int act, String tokenkey) {
		// The token is set only when non-empty, so an anonymous caller can pass null or "" and the
		// parameter is left out; the other builders below follow the same rule.
		PostsParams postsParams = new PostsParams();
		if (!TextUtils.isEmpty(tokenkey)) {
			postsParams.setTokenkey(tokenkey);
		}
		postsParams.setAct(act);
		asynTask(ACTION_UN_READ_MSG, postsParams);
	}

	/**
	 * Parses the "result" member of the reply into UnReadMsg; an empty or invalid reply yields a
	 * fresh, unfilled UnReadMsg rather than null.
	 */
	private UnReadMsg realUnReadMsg(PostsParams params) throws Exception {

		UnReadMsg unReadMsg = new UnReadMsg();
		PostsApi postsApi = new PostsApi(context);
		jsonData = postsApi.getUnReadMsg(params);
		Log.i("info", "获取消息的条数" + jsonData);
		if (validString(jsonData)) {
			// 解析 jsonString
			JSONObject jsonObject = new JSONObject(jsonData);
			unReadMsg = (UnReadMsg) JsonUtil.jsonToBean(jsonObject.optString("result"), UnReadMsg.class);
		}

		return unReadMsg;
	}

	/**
	 * The listener and context are also kept in this class's own fields, and every callback and
	 * API object below uses them.
	 */
	public PostsService(Iuioprationlistener mluioprationlistener, Context context) {
		super(mluioprationlistener, context);
		this.context = context;
		this.lIuioprationlistener = mluioprationlistener;
	}

	/**
	 * Overwritten by most real* methods on each request; realRepostTag and
	 * realQueryTalentRakingList use a local of the same name instead.
	 */
	private String jsonData;
	private Iuioprationlistener lIuioprationlistener;
	private Context context;

	/**
	 * 查询帖子列表
	 */
	public void getPostsList(int act, int lastid, int tagid, int uid, int page, int pagesize, String menu,
			String tokenkey) {
		// Which extra field is sent depends on act, and only one branch applies: 1 sends menu and
		// lastid, 2 sends tagid, 3 sends uid only when uid > 0, and 8 sends tagid as the post id
		// tid. For example, act=8 with tagid=57 sends tid=57 and no tagid.
		PostsParams postsParams = new PostsParams();
		if (!TextUtils.isEmpty(tokenkey)) {
			postsParams.setTokenkey(tokenkey);
		}
		postsParams.setAct(act);
		if (act == 1) {
			postsParams.setMenu(menu);
			postsParams.setLastid(lastid);
		}
		else if (act == 2) {
			postsParams.setTagid(tagid);
		}
		else if (act == 3 && uid > 0) {
			postsParams.setUid(uid);
		}
		else if (act == 8) {// tagid 作为帖子id 传入
			postsParams.setTid(tagid);
		}
		// A page or pagesize of zero or below is left out of the request.
		if (page > 0) {
			postsParams.setPage(page);
		}
		if (pagesize > 0) {
			postsParams.setPagesize(pagesize);
		}
		asynTask(GET_POSTS, postsParams);
	}

	/**
	 * Same as the overload above, plus an optional cmd that is added only when it is non-empty.
	 */
	public void getPostsList(int act, int lastid, int tagid, int uid, int page, int pagesize, String menu,
			String tokenkey, String cmd) {
		PostsParams postsParams = new PostsParams();
		if (!TextUtils.isEmpty(tokenkey)) {
			postsParams.setTokenkey(tokenkey);
		}
		postsParams.setAct(act);
		if (act == 1) {
			postsParams.setMenu(menu);
			postsParams.setLastid(lastid);
		}
		else if (act == 2) {
			postsParams.setTagid(tagid);
		}
		else if (act == 3 && uid > 0) {
			postsParams.setUid(uid);
		}
		else if (act == 8) {// tagid 作为帖子id 传入
			postsParams.setTid(tagid);
		}
		if (page > 0) {
			postsParams.setPage(page);
		}
		if (pagesize > 0) {
			postsParams.setPagesize(pagesize);
		}
		if (!TextUtils.isEmpty(cmd)) {
			postsParams.setCmd(cmd);
		}
		asynTask(GET_POSTS, postsParams);
	}

	/**
	 * 帖子的评论列表
	 */
	public void getReplyList(int page, int pagesize, int tid, String tokenkey) {
		// No act is set here; the reply list is selected by tid alone, with optional paging.
		PostsParams postsParams = new PostsParams();
		if (!TextUtils.isEmpty(tokenkey)) {
			postsParams.setTokenkey(tokenkey);
		}
		postsParams.setTid(tid);
		if (page > 0) {
			postsParams.setPage(page);
		}
		if (pagesize > 0) {
			postsParams.setPagesize(pagesize);
		}
		asynTask(GET_REPLY_LIST, postsParams);
	}

	/**
	 * 喜欢
	 * 
	 * @param act
	 *            (表示要查询的类型
	 * @param tid
	 *            帖子id
	 */
	public void likeOrNot(int act, int tid, String tokenkey) {
		// act and tid are always set here, with no range check on either.
		PostsParams postsParams = new PostsParams();
		if (!TextUtils.isEmpty(tokenkey)) {
			postsParams.setTokenkey(tokenkey);
		}
		postsParams.setAct(act);
		postsParams.setTid(tid);
		asynTask(DO_LIKE, postsParams);
	}

	/**
	 * 好友
	 * 
	 * @param act
	 *            (表示要查询的类型
	 * @param uid
	 *            用户id
	 */
	public void friendOrNot(int act, int uid, String tokenkey) {
		PostsParams postsParams = new PostsParams();
		if (!TextUtils.isEmpty(tokenkey)) {
			postsParams.setTokenkey(tokenkey);
		}
		postsParams.setAct(act);
		postsParams.setUid(uid);
		asynTask(FRIEND, postsParams);
	}

	/**
	 * 投诉帖子
	 * 
	 * @param complain
	 *            投诉内容
	 * @param tid
	 *            帖子id
	 */
	public void repostTag(String complain, String tid, String tokenkey) {
		// Uses a string parameter map rather than PostsParams, which is why onConnect handles
		// ACTION_REPOSTTAG before its PostsParams cast.
		ParametersUtils parametersUtils = new ParametersUtils();
		if (!TextUtils.isEmpty(tokenkey)) {
			parametersUtils.addParams("tokenkey", tokenkey);
		}
		parametersUtils.addParams("complain", complain);
		parametersUtils.addParams("tid", tid);
		asynTask(ACTION_REPOSTTAG, parametersUtils);
	}

	/**
	 * 收藏
	 * 
	 * @param act
	 *            (表示要查询的类型
	 * @param tid
	 *            帖子id
	 */
	public void favOrNot(int act, int tid, String tokenkey) {
		PostsParams postsParams = new PostsParams();
		if (!TextUtils.isEmpty(tokenkey)) {
			postsParams.setTokenkey(tokenkey);
		}
		postsParams.setAct(act);
		postsParams.setTid(tid);
		asynTask(FAV, postsParams);
	}

	/**
	 * 用户的关注列表|| 用户的粉丝列表
	 */
	public void queryGuanZhuOrFansList(int act, int page, int pagesize, int uid, String tokenkey) {
		PostsParams postsParams = new PostsParams();
		if (!TextUtils.isEmpty(tokenkey)) {
			postsParams.setTokenkey(tokenkey);
		}
		postsParams.setAct(act);// 1 关注列表 2fans
		postsParams.setUid(uid);
		if (page > 0) {
			postsParams.setPage(page);
		}
		if (pagesize > 0) {
			postsParams.setPagesize(pagesize);
		}
		asynTask(NT_QUERY_GUANZHU_FANS, postsParams);
	}

	/**
	 * Only tokenkey, page, pagesize and talentid go into the map; talentid is added even when it
	 * is zero.
	 */
	public void queryTalentRakingList(int act, int page, int pagesize, int uid, String tokenkey, int talentid) {
		ParametersUtils parametersUtils = new ParametersUtils();
		if (!TextUtils.isEmpty(tokenkey)) {
			parametersUtils.addParams("tokenkey", tokenkey);
		}
		if (page > 0) {
			parametersUtils.addParams("page", "" + page);
		}
		if (pagesize > 0) {
			parametersUtils.addParams("pagesize", "" + pagesize);
		}
		parametersUtils.addParams("talentid", "" + talentid);
		asynTask(TALENTRAKING, parametersUtils);
	}

	/**
	 * 检查更新
	 */
	public void checkUpdate(final int act /* 1 更新请求 2 splash图片 */, String tokenkey) {
		PostsParams postsParams = new PostsParams();
		if (!TextUtils.isEmpty(tokenkey)) {
			postsParams.setTokenkey(tokenkey);
		}
		postsParams.setAct(act);
		// act picks the action code: 1 asks for an update, 2 for the splash image, and any other
		// value sends nothing. Both codes are parsed by realCheckUpdate.
		if (act == 1) {
			asynTask(NT_UPDATE, postsParams);
		}
		else if (act == 2) {
			asynTask(GET_SPLASH_SCREEN_URL, postsParams);
		}

	}

	/**
	 * 帖子删除
	 * 
	 * @param tid
	 *            帖子id
	 * @param tokenkey
	 *            登录用户的授权凭证
	 */
	public void delPost(int tid, int pid, String tokenkey) {
		PostsParams chartParams = new PostsParams();
		if (!TextUtils.isEmpty(tokenkey)) {
			chartParams.setTokenkey(tokenkey);
		}
		// Either id is sent only when positive, so the call can target a post (tid), an item by
		// pid, or both.
		if (tid > 0) {
			chartParams.setTid(tid);
		}
		if (pid > 0) {
			chartParams.setPid(pid);
		}
		asynTask(DEL_POST, chartParams);
	}

	/**
	 * 评论
	 * 
	 * @param tokenkey
	 * @param post
	 * @param users
	 */
	public void replyPostContent(int tid, String post, String users, String tokenkey) {
		ReplyParams replyParams = new ReplyParams();
		if (!TextUtils.isEmpty(tokenkey)) {
			replyParams.setTokenkey(tokenkey);
		}
		replyParams.setTid(tid);
		// users must not be null, because equals is called on it; an empty users string leaves the
		// parameter out.
		if (post != null) {
			replyParams.setPost(post);
		}
		if (!users.equals("")) {
			replyParams.setUsers(users);
		}
		asynTask(REPLY_POST, replyParams);
	}

	@Override
	public void onCancel(int action, Object... params) {
		// Only forwards to the listener; no state here is reset.
		lIuioprationlistener.cancel(action, params);
	}

	@Override
	public Object onConnect(int action, Object... params) throws Exception {
		// TALENTRAKING, REPLY_POST and ACTION_REPOSTTAG carry other parameter types and are
		// checked first. Any new action whose params[0] is not a PostsParams must be added before
		// the final else, or the cast there fails. An action code with no branch returns null.
		Object object = null;
		if (action == TALENTRAKING) {
			ParametersUtils parametersUtils = (ParametersUtils) params[0];
			object = realQueryTalentRakingList(parametersUtils);
		}
		else if (action == REPLY_POST) {
			ReplyParams replyParams = (ReplyParams) params[0];
			object = realReplyPostContent(replyParams);
		}
		else if (action == ACTION_REPOSTTAG) {
			ParametersUtils parametersUtils = (ParametersUtils) params[0];
			object = realRepostTag(parametersUtils);
		}else{
			PostsParams postsParams = (PostsParams) params[0];
			if (action == GET_POSTS) {
				object = realGetPostsList(postsParams);
			}
			else if (action == DO_LIKE) {
				object = realLikeOrNot(postsParams);
			}
			else if (action == FRIEND) {
				object = realFriendOrNot(postsParams);
			}
			else if (action == NT_QUERY_GUANZHU_FANS) {
				object = realQueryGuanZhuOrFansList(postsParams);
			}
			else if (action == NT_UPDATE || action == GET_SPLASH_SCREEN_URL) {
				object = realCheckUpdate(postsParams);
			}
			else if (action == FAV) {
				object = realFavOrNot(postsParams);
			}
			else if (action == DEL_POST) {
				object = realDelPost(postsParams);
			}
			else if (action == GET_REPLY_LIST) {
				object = realGetReplyList(postsParams);
			}
			else if (action == ACTION_UN_READ_MSG) {
				object = realUnReadMsg(postsParams);
			}
		}
		return object;
	}

	/**
	 * Posts the complaint form; the URL already ends in "?", while the fields travel in the POST
	 * body.
	 */
	private Response realRepostTag(ParametersUtils parametersUtils) throws Exception {
		BaseApi baseApi = new BaseApi(context);
		String jsonData = baseApi.doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/complaintPost?",
				parametersUtils.getTreeMap());
		Response bean = new Response();
		if (validString(jsonData)) {
			// 解析 jsonString
			JSONObject object = new JSONObject(jsonData);
			// message is read as a string and parsed again as JSON. optString returns the text of
			// a nested object, so both {"message":{"msg":"ok"}} and {"message":"{\"msg\":\"ok\"}"}
			// give msg "ok".
			String status = object.optString("status");
			String message = object.optString("message");
			JSONObject jsonobject = new JSONObject(message);
			String msg = jsonobject.optString("msg");
			Message message2 = new Message();
			message2.setMsg(msg);
			bean.setMessage(message2);
			// Integer.valueOf throws NumberFormatException when status is missing or not numeric,
			// and onFault then receives the exception instead of a bean.
			bean.setStatus(Integer.valueOf(status));
		}
		return bean;
	}

	/**
	 * The whole reply, not its "result" member, is passed to parseJson2List; an invalid reply
	 * leaves items unset on an empty PostListBean.
	 */
	private PostListBean realGetPostsList(PostsParams postsParams) throws Exception {
		PostListBean chartbean = new PostListBean();
		PostsApi postsApi = new PostsApi(context);
		jsonData = postsApi.getPostsData(postsParams);
		if (validString(jsonData)) {
			// 解析 jsonString
			ArrayList<PostBean> Items = JsonUtil.parseJson2List(jsonData, PostBean.class);
			chartbean.setItems(Items);
		}
		return chartbean;
	}

	private ReplyListBean realGetReplyList(PostsParams postsParams) throws Exception {
		ReplyListBean chartbean = new ReplyListBean();
		PostsApi postsApi = new PostsApi(context);
		jsonData = postsApi.getReplyListData(postsParams);
		if (validString(jsonData)) {
			// 解析 jsonString
			ArrayList<ReplyBean> Items = JsonUtil.parseJson2List(jsonData, ReplyBean.class);
			chartbean.setItems(Items);
		}
		return chartbean;
	}

	private PostBean realLikeOrNot(PostsParams params) throws Exception {
		PostBean chartBean = new PostBean();
		PostsApi postsApi = new PostsApi(context);
		jsonData = postsApi.doLike(params);
		if (validString(jsonData)) {
			// 解析 jsonString
			JSONObject jsonObject = new JSONObject(jsonData);
			chartBean = (PostBean) JsonUtil.jsonToBean(jsonObject.optString("result"), PostBean.class);
		}
		return chartBean;
	}

	private PostBean realFriendOrNot(PostsParams params) throws Exception {
		PostBean chartBean = new PostBean();
		PostsApi postsApi = new PostsApi(context);
		jsonData = postsApi.doFriend(params);
		Log.i("info", "关注" + jsonData);
		
		if (validString(jsonData)) {
			// 解析 jsonString
			JSONObject jsonObject = new JSONObject(jsonData);
			chartBean = (PostBean) JsonUtil.jsonToBean(jsonObject.optString("result"), PostBean.class);
		}
		return chartBean;
	}

	/**
	 * Starts as null, so unlike the other parsers an invalid reply reaches the listener as null.
	 */
	private FansListBean realQueryGuanZhuOrFansList(PostsParams params) throws Exception {
		FansListBean chartBean = null;
		PostsApi postsApi = new PostsApi(context);
		jsonData = postsApi.queryGuanZhuOrFansData(params);
		if (validString(jsonData)) {
			// 解析 jsonString
			JSONObject jsonObject = new JSONObject(jsonData);
			chartBean = (FansListBean) JsonUtil.jsonToBean(jsonObject.optString("result"), FansListBean.class);
		}
		return chartBean;
	}

	private VersionBean realCheckUpdate(PostsParams params) throws Exception {
		VersionBean versionBean = new VersionBean();
		PostsApi postsApi = new PostsApi(context);
		jsonData = postsApi.checkUpdate(params);
		if (validString(jsonData)) {
			// 解析 jsonString
			JSONObject jsonObject = new JSONObject(jsonData);
			versionBean = (VersionBean) JsonUtil.jsonToBean(jsonObject.optString("result"), VersionBean.class);
		}
		return versionBean;
	}

	private String realDelPost(PostsParams params) throws Exception {
		PostsApi postsApi = new PostsApi(context);
		jsonData = postsApi.delPostData(params);
		if (validString(jsonData)) {

		}
		return null;
	}

	private PostBean realFavOrNot(PostsParams params) throws Exception {
		PostBean chartBean = new PostBean();
		PostsApi postsApi = new PostsApi(context);
		jsonData = postsApi.doFav(params);
		if (validString(jsonData)) {
			// 解析 jsonString
			JSONObject jsonObject = new JSONObject(jsonData);
			chartBean = (PostBean) JsonUtil.jsonToBean(jsonObject.optString("result"), PostBean.class);
		}
		return chartBean;
	}

	/**
	 * Sends the map as a GET query string and reads the list from result.items.
	 */
	private ArrayList<FansBean> realQueryTalentRakingList(ParametersUtils jsonParams) throws Exception {
		ArrayList<FansBean> bean = new ArrayList<FansBean>();
		BaseApi baseApi = new BaseApi(context);
		String jsonData = baseApi.doGet(context,
				BaseUrl.SERVER_ADDRESS + "/v1/talentRanking?" + BaseApi.getParams(jsonParams.getTreeMap()));
		Log.i("info", "达人排行版" + jsonData);
		// The JSON is built before validString is checked, so a reply that is not JSON throws here
		// and reaches onFault.
		JSONObject jsonObject = new JSONObject(jsonData);
		if (validString(jsonData)) {
			String itemStr = jsonObject.optString("result");
			JSONObject object = new JSONObject(itemStr);
			itemStr = object.optJSONArray("items").toString();
			bean = JsonUtil.parseJson2ArrayList(itemStr, FansBean.class);
		}
		return bean;
	}

	/**
	 * Parses the reply to a comment into the "result" member; an invalid reply gives an empty
	 * bean.
	 */
	private YoupaiyunBean realReplyPostContent(ReplyParams replyParams) throws Exception {
		YoupaiyunBean bean = new YoupaiyunBean();
		PostsApi postsApi = new PostsApi(context);
		jsonData = postsApi.replyPostContent(replyParams);
		if (validString(jsonData)) {
			// 解析 jsonString
			JSONObject jsonObject = new JSONObject(jsonData);
			bean = (YoupaiyunBean) JsonUtil.jsonToBean(jsonObject.optString("result"), YoupaiyunBean.class);
		}
		return bean;
	}

	@Override
	public void onProgressData(int action, Object obj, Object... params) throws Exception {
		// Passes the parsed object from onConnect, unchanged, to the listener together with the
		// original parameters.
		lIuioprationlistener.sucess(action, obj, params);
	}

	@Override
	public void onFault(int action, Exception exception, Object params) {
		lIuioprationlistener.fault(action, exception, params);
	}
}
