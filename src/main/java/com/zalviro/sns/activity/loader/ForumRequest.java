/*
 * Builds request parameters for forum actions such as post lists, replies, likes, favourites,
 * follows, channel subscriptions, rankings, image upload and app configuration, and parses the
 * matching server responses into beans. Each public method fills a PostParams, ImageParams or
 * ParamMap and passes it to execute with an int action code. handleInBackground dispatches on that
 * same code and casts params[0] back to the type that branch expects, so a builder and its branch
 * must agree on both. Responses are checked with isSuccess before parsing, and several branches
 * return an empty bean instead of null when the check fails. The three callback overrides forward
 * to the ResultCallback given to the constructor.
 */
package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.activity.bean.AppSettingBean;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.activity.bean.FansBean;
import com.zalviro.sns.activity.bean.FansListBean;
import com.zalviro.sns.activity.bean.H5Bean;
import com.zalviro.sns.activity.bean.Message;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.bean.ReplyBean;
import com.zalviro.sns.activity.bean.ReplyListBean;
import com.zalviro.sns.activity.bean.Response;
import com.zalviro.sns.activity.bean.UnReadMsg;
import com.zalviro.sns.activity.bean.VersionBean;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.activity.params.ImageParams;
import com.zalviro.sns.activity.params.PostParams;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.api.ApiClient;
import com.zalviro.sns.api.PostApi;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * 社区模块网络请求控制类
 * 
 */
public final class ForumRequest extends BaseApiRequest {

	/**
	 * Action codes shared by the builder methods and the dispatch in handleInBackground; each
	 * value must stay distinct, because a builder's code alone selects the branch that casts and
	 * parses its params.
	 */
	final static int POST_DETAIL = 1;
	final static int POST_ADD_POST = 1020;
	final static int FAV_POST = 300;
	final static int LOVE_POST = 100;
	final static int FOLLOW_USER = 200;// 关注或取消关注某个用户
	final static int POST_GET_FORUM_CHANNELS = 147;
	final static int GET_APP_UPDATE_INFO = 700;// 首次启动页
	final static int UPDATE_POST = 1033;// 上传图片
	final static int COMPLAINT_POST = 2;// 投诉某个帖子
	final static int APP_SETTING = 2703;// app的配置信息
	final static int CHANNELS_GET_SUBSCRIBED = 4251;// 栏目数据
	final static int CHANNELS_UPDATE_SUBSCRIBE = 4250;// 订阅/取消订阅栏目
	final static int TAL_RANKING = 2016;// 达人排行榜
	final static int DELETEPOST = 146;//删除帖子或者回复用
	final static int FANS_LIST = 2015;//我的关注和我的粉丝
	final static int FETCHUNREADCOUNT = 4100;///获取消息的条数
	final static int AppConfigurations = 120000001 ;// 特惠详情
	
	private Context context;
	private ResultCallback resultCallback;
	/**
	 * Raw text of the latest PostApi response; branches of handleInBackground overwrite it on
	 * every call instead of keeping it per request.
	 */
	private String responseText;

	public ForumRequest(ResultCallback callback, Context context) {
		super(callback, context);
		this.context = context;
		this.resultCallback = callback;
	}

	/**
	 * Sends act 1 with the optional token key; the reply is parsed into UnReadMsg, or an empty
	 * UnReadMsg is returned when isSuccess fails.
	 */
	public void fetchUnreadCount(final String nickname) {
		PostParams apiParams = new PostParams();
		if (!TextUtils.isEmpty(nickname)) {
			apiParams.setTokenKey(nickname);
		}
		apiParams.setAct(1);
		execute(FETCHUNREADCOUNT, apiParams);
	}

	/**
	 * Delegates with an empty picUrl and orderType 0, so no cmd is sent and the forumId 17 branch
	 * sets cid to 0.
	 */
	public void sendPost( int forumId,
			int fatherId, int actorId, int postId, int type, int fatherType,
			String content, final String nickname) {
		sendPostDetailed(forumId, fatherId, actorId, postId, type, fatherType,
				content, nickname, "", 0);
	}

	/**
	 * Delegates with actorId and postId fixed at 0, so forumId 2 and 8 send a tag id or tid of 0,
	 * and forumId 3 sends no uid at all.
	 */
	public void sendPostQuick(int forumId, int fatherId, int type, 
			int fatherType, String content, final String user, String picUrl) {
		sendPostDetailed(forumId, fatherId, 0, 0, type, fatherType,
				content, user, picUrl, 0);
	}

	/**
	 * Maps forumId onto act and chooses which other argument is sent. For example, forumId 2 with
	 * actorId 15 sends act=2 and tagId=15, while forumId 1 sends content as menu and fatherId as
	 * lastId. type and fatherType become page and pageSize only when positive, so a value of 0
	 * leaves them unset. The reply is parsed as a list of PostBean.
	 */
	public void sendPostDetailed(int forumId,
			int fatherId, int actorId, int postId, int type, int fatherType,
			String content, final String user, String picUrl, int orderType) {
		PostParams apiParams = new PostParams();
		if (!TextUtils.isEmpty(user)) {
			apiParams.setTokenKey(user);
		}
		apiParams.setAct(forumId);
		if (forumId == 1) {
			apiParams.setMenu(content);
			apiParams.setLastId(fatherId);
		} else if (forumId == 2) {
			apiParams.setTagId(actorId);
		} else if (forumId == 3) {
			if (postId > 0) {
				apiParams.setUid(postId);
			}
		} else if (forumId == 8){
			apiParams.setTid(actorId);
		} else if (forumId == 17){
			apiParams.setCid(orderType);
		}
		if (type > 0) {
			apiParams.setPage(type);
		}
		if (fatherType > 0) {
			apiParams.setPageSize(fatherType);
		}
		if (!TextUtils.isEmpty(picUrl)) {
			apiParams.setCmd(picUrl);
		}
		execute(POST_ADD_POST, apiParams);
	}


	/**
	 * Requests replies for postId under POST_DETAIL; type and reply are the page and page size and
	 * are sent only when positive. handleInBackground returns a ReplyListBean whose items stay
	 * unset if the response fails isSuccess.
	 */
	public void submitReply(int type, int reply,
			int postId, final String nickname) {
		PostParams apiParams = new PostParams();
		if (!TextUtils.isEmpty(nickname)) {
			apiParams.setTokenKey(nickname);
		}
		apiParams.setTid(postId);
		if (type > 0) {
			apiParams.setPage(type);
		}
		if (reply > 0) {
			apiParams.setPageSize(reply);
		}
		execute(POST_DETAIL, apiParams);
	}

	/**
	 * type is sent as act and the post id as tid; the returned PostBean is parsed from the
	 * response's result object.
	 */
	public void praisePost(int type, int postId, final String nickname) {
		PostParams apiParams = new PostParams();
		if (!TextUtils.isEmpty(nickname)) {
			apiParams.setTokenKey(nickname);
		}
		apiParams.setAct(type);
		apiParams.setTid(postId);
		execute(LOVE_POST, apiParams);
	}

	/**
	 * type becomes act and likeId becomes uid; the request is handled through
	 * PostApi.fetchFriendList.
	 */
	public void followUser(int type, int likeId,
			final String nickname) {
		PostParams apiParams = new PostParams();
		if (!TextUtils.isEmpty(nickname)) {
			apiParams.setTokenKey(nickname);
		}
		apiParams.setAct(type);
		apiParams.setUid(likeId);
		execute(FOLLOW_USER, apiParams);
	}

	/**
	 * Uses a plain ParamMap holding only the token key; handleInBackground sends it to the same
	 * userCategoryInfo endpoint as saveChannels.
	 */
	public void fetchChannels(final String nickname) {
		ParamMap ap = new ParamMap();
		if (!TextUtils.isEmpty(nickname)) {
			ap.put("tokenkey", nickname);
		}
		execute(CHANNELS_GET_SUBSCRIBED, ap);
	}

	/**
	 * Same parameter shape as praisePost, but the request is answered by PostApi.favPost.
	 */
	public void favoritePost(int type, int postId,
			final String nickname) {
		PostParams apiParams = new PostParams();
		if (!TextUtils.isEmpty(nickname)) {
			apiParams.setTokenKey(nickname);
		}
		apiParams.setAct(type);
		apiParams.setTid(postId);
		execute(FAV_POST, apiParams);
	}

	/**
	 * forumId is sent as act and userId as uid; paged and page are the page and page size, each
	 * sent only when positive. A failed response yields null, not an empty FansListBean.
	 */
	public void fetchFansList(int forumId, int paged,
			int page , int userId, final String nickname) {
		PostParams apiParams = new PostParams();
		if (!TextUtils.isEmpty(nickname)) {
			apiParams.setTokenKey(nickname);
		}
		apiParams.setAct(forumId);
		apiParams.setUid(userId);
		if (paged > 0) {
			apiParams.setPage(paged);
		}
		if (page > 0) {
			apiParams.setPageSize(page);
		}
		execute(FANS_LIST, apiParams);
	}

	/**
	 * talentid is always sent, even when 0, while page and pagesize are added only when positive.
	 * For example, page 2, pageNum 0 and talentId 5 send page=2 and talentid=5.
	 */
	public void fetchTalentRanking(int page, int pageNum , final String user, int talentId) {
		ParamMap ap = new ParamMap();
		if (!TextUtils.isEmpty(user)) {
			ap.put("tokenkey", user);
		}
		if(page > 0){
		ap.put("page", String.valueOf(page));
		}
		if(pageNum > 0){
			ap.put("pagesize", String.valueOf(pageNum));
		}
		ap.put("talentid", String.valueOf(talentId));
		execute(TAL_RANKING, ap);
	}

	/**
	 * 
	 * @param forumId
	 *            api编号 1和2：获取启动页，3：获取APP配置信息
	 */
	public void fetchAppConfig(int forumId ,
			final String user, int length) {
		// A length of 0 is treated as absent. forumId picks the action: 1 and 2 both go through
		// fetchAppUpdate into a VersionBean, and 3 goes to APP_SETTING. Any other value builds the
		// params but never calls execute.
		PostParams apiParams = new PostParams();
		if (!TextUtils.isEmpty(user)) {
			apiParams.setTokenKey(user);
		}
		apiParams.setAct(forumId);
		if(length != 0){
			apiParams.setLength(String.valueOf(length));
		}		
		if (forumId == 1) {
			execute(GET_APP_UPDATE_INFO, apiParams);
		}else if (forumId == 2) {
			execute(POST_GET_FORUM_CHANNELS, apiParams);
		} else if (3 == forumId) {
			execute(APP_SETTING, apiParams);
		}

	}

	/**
	 * 删除帖子或者回复
	 */
	public void deletePost(int postId, int commentId,final String nickname) {
		// Ids of 0 or less are omitted; the DELETEPOST branch returns null whatever the response.
		PostParams apiParams = new PostParams();
		if (!TextUtils.isEmpty(nickname)) {
			apiParams.setTokenKey(nickname);
		}
		if(postId > 0){
			apiParams.setTid(postId);
		}
		if(commentId > 0){
			apiParams.setPid(commentId);
		}
		execute(DELETEPOST, apiParams);
	}
	
	/**
	 * 上传图片
	 */
	public void uploadImage(int forumId, String data,
			String picName, final String nickname) {
		// forumId is sent as tid. data is attached only when non-null and picName only when not
		// empty; picName must not be null, because equals is called on it.
		ImageParams iparams = new ImageParams();
		if (!TextUtils.isEmpty(nickname)) {
			iparams.setTokenKey(nickname);
		}
		iparams.setTid(forumId);
		if (null != data) {
			iparams.setPost(data);
		}
		if(!picName.equals("")){
			iparams.setUsers(picName);
		}
		execute(UPDATE_POST, iparams);
	}

	/**
	 * act is always sent; categorylist is added only for act 4 with a non-empty channels string,
	 * so other acts send just act and the token.
	 */
	public void saveChannels(int act, final String nickname,
			final String channels) {
		ParamMap ap = new ParamMap();
		ap.put("act", String.valueOf(act));
		if (!TextUtils.isEmpty(nickname)) {
			ap.put("tokenkey", nickname);
		}
		if (4 == act && !TextUtils.isEmpty(channels)) {
			ap.put("categorylist", channels);
		}
		execute(CHANNELS_UPDATE_SUBSCRIBE, ap);
	}

	/**
	 * apiVer and act are fixed at 1 and 2. The coordinates are sent via String.valueOf, so 116.4
	 * becomes "116.4". The whole reply is parsed into H5Bean.
	 */
	public void fetchSpecialItem(int wareId, double lng,
			double lat) {
		ParamMap ap = new ParamMap();
		ap.put("apiVer", "1");
		ap.put("act", "2");
		ap.put("wareId", String.valueOf(wareId));
		ap.put("lng", String.valueOf(lng));
		ap.put("lat", String.valueOf(lat));
		execute(AppConfigurations, ap);
	}

	/**
	 * ParamMap and ImageParams actions are matched first. Every other code falls to the final
	 * else, which casts params[0] to PostParams; a ParamMap or ImageParams sent with an unmatched
	 * code would throw ClassCastException there.
	 */
	@Override
	public Object handleInBackground(int action, Object... params)
			throws Exception {
		Object result = null;
		if (action == TAL_RANKING) {
			ParamMap ap = (ParamMap) params[0];
			ArrayList<FansBean> TalentList = new ArrayList<FansBean>();
			String url = HttpConfig.apiUrl + "/v1/talentRanking?"
					+ ApiClient.buildQuery(ap.getParams());
			ApiClient http = new ApiClient(context);
			String res = http.requestUrl(context, url);
			Log.i("info", "达人排行版"+res);
			JSONObject j_result = new JSONObject(res);
			// On success the result field is a JSON string that is parsed again to reach its items
			// array, which becomes the FansBean list; otherwise an empty list is returned.
			if (isSuccess(res)) {
				String result2 = j_result.optString("result");
				JSONObject json = new JSONObject(result2);
				String items = json.optJSONArray("items").toString();
				result = JsonUtil.parseArray(items, FansBean.class);

			} else {
				result = TalentList;

			}
		} else if (action == UPDATE_POST) {// 上传图片
			ImageParams iparams = (ImageParams) params[0];
			YoupaiyunBean c = new YoupaiyunBean();
			PostApi api = new PostApi(context);
			// A failed check returns a fresh YoupaiyunBean directly; success parses the response's
			// result object.
			responseText = api.updatePost(iparams);
			if (isSuccess(responseText)) {
				JSONObject j_j = new JSONObject(responseText);
				String j_result = j_j.optString("result");
				result = JsonUtil.fromJson(j_result, YoupaiyunBean.class);
			} else {
				return c;
			}
		} else if (action == COMPLAINT_POST) {
			ParamMap ap = (ParamMap) params[0];
			ApiClient http = new ApiClient(context);
			String res = http.requestWithParams(context, HttpConfig.apiUrl
					+ "/v1/complaintPost?", ap.getParams());
			// The Response is returned even on failure, with status and message unset. On success
			// the raw message string, not its msg field, is stored.
			Response response = new Response();
			result = response;
			if (isSuccess(res)) {
				JSONObject jObj = new JSONObject(res);
				String status = jObj.optString("status");
				String message = jObj.optString("message");
				JSONObject jM = new JSONObject(message);
				jM.optString("msg");
				Message mrs = new Message();
				mrs.setMsg(message);
				response.setMessage(mrs);
				response.setStatus(Integer.valueOf(status));
			}
		} else if (action == CHANNELS_GET_SUBSCRIBED
				|| action == CHANNELS_UPDATE_SUBSCRIBE) {
			// Both subscription codes hit the same userCategoryInfo endpoint, and only
			// saveChannels adds an act to the map. The whole response is parsed into ChannelBean,
			// or result is left null on failure.
			ParamMap ap = (ParamMap) params[0];
			ApiClient http = new ApiClient(context);
			String res = http.requestUrl(context,
					HttpConfig.apiUrl + "/v1/userCategoryInfo?"
							+ ApiClient.buildQuery(ap.getParams()));
			Log.i("info", "栏目数据"+res);
			if (isSuccess(res)) {
				result = JsonUtil.fromJson(res, ChannelBean.class);
			}

		} else if (action == AppConfigurations) {// 特惠详情信息
			ParamMap ap = (ParamMap) params[0];
			ApiClient http = new ApiClient(context);
			String res = http.requestWithParams(context,
					HttpConfig.apiUrl + "/v1/getSingleItem?",
					ap.getParams());
			Log.i("info", "特惠详情请求"+res);
			if (isSuccess(res)) {
				result = JsonUtil.fromJson(res, H5Bean.class);
			}
		}else {
			PostParams apiParams = (PostParams) params[0];
			if (action == POST_DETAIL) {// 回复列表
				// Unlike most branches, the list is taken from the whole response via
				// JsonUtil.parseList, and a ReplyListBean without items is returned on failure.
				ReplyListBean replies = new ReplyListBean();
				PostApi api = new PostApi(context);
				responseText = api.fetchPost(apiParams);
				if (isSuccess(responseText)) {
					replies.setItems(JsonUtil.parseList(responseText, ReplyBean.class));
				}
				result = replies;
			} else if (action == POST_ADD_POST) {
				PostListBean posts = new PostListBean();
				PostApi api = new PostApi(context);
				responseText = api.fetchPostList(apiParams);
				if (isSuccess(responseText)) {
					posts.setItems(JsonUtil.parseList(responseText, PostBean.class));
				}
				result = posts;
			} else if (action == LOVE_POST) {
				PostBean c = new PostBean();
				PostApi api = new PostApi(context);
				responseText = api.likePost(apiParams);
				if (isSuccess(responseText)) {
					JSONObject j_j = new JSONObject(responseText);
					String j_result = j_j.optString("result");
					result = JsonUtil.fromJson(j_result, PostBean.class);
				} else {
					result = c;
				}
			} else if (action == FOLLOW_USER) {// 关注或取消关注某个用户
				PostBean c = new PostBean();
				PostApi api = new PostApi(context);
				responseText = api.fetchFriendList(apiParams);
				Log.i("info", "关注"+responseText);
				if (isSuccess(responseText)) {
					JSONObject j_j = new JSONObject(responseText);
					String j_result = j_j.optString("result");
					result = JsonUtil.fromJson(j_result, PostBean.class);
				} else {
					result = c;
				}

			}
			else if (action == FANS_LIST) {// 关注或者我的粉丝列表
				PostApi api = new PostApi(context);
				responseText = api.fetchFriendListPaged(apiParams);
				if (isSuccess(responseText)) {
					JSONObject j_j = new JSONObject(responseText);
					String j_result = j_j.optString("result");
					result = JsonUtil.fromJson(j_result, FansListBean.class);
				}

			} else if (action == GET_APP_UPDATE_INFO
					|| action == POST_GET_FORUM_CHANNELS) {// 获取启动页
				// Serves both launch-page codes; an empty VersionBean is returned on failure.
				VersionBean c = new VersionBean();
				PostApi api = new PostApi(context);
				String res = api.fetchAppUpdate(apiParams);
				Log.i("info", "获取启动页"+res);
				if (isSuccess(res)) {
					JSONObject j_j = new JSONObject(res);
					String j_result = j_j.optString("result");
					result = JsonUtil.fromJson(j_result, VersionBean.class);
				} else {
					result = c;
				}
			}  else if (action == FAV_POST) {
				PostBean c = new PostBean();
				PostApi api = new PostApi(context);
				responseText = api.favPost(apiParams);
				if (isSuccess(responseText)) {
					JSONObject j_j = new JSONObject(responseText);
					String j_result = j_j.optString("result");
					result = JsonUtil.fromJson(j_result, PostBean.class);
				} else {
					result = c;
				}
			}else if (action == DELETEPOST) {//删除帖子或者回复
				// No bean is built, so result stays null and this action always returns null.
				PostApi api = new PostApi(context);
				responseText = api.deletePost(apiParams);
				Log.i("info", "删除帖子或者回复  "+responseText);
				isSuccess(responseText);
			} else if(action == FETCHUNREADCOUNT){//获取消息的条数
				UnReadMsg c = new UnReadMsg();
				PostApi api = new PostApi(context);
				responseText = api.fetchUnreadCount(apiParams);
				Log.i("info", "获取消息的条数"+responseText);
				if (isSuccess(responseText)) {
					JSONObject j_j = new JSONObject(responseText);
					String j_result = j_j.optString("result");
					result = JsonUtil.fromJson(j_result, UnReadMsg.class);
				} else {
					result = c;
				}
				
			} else if (APP_SETTING == action) {
				// Stores the raw text in the inherited result field, because the local result
				// shadows it. It parses the whole response, not its result child, into
				// AppSettingBean, and returns null on failure.
				this.result = new PostApi(context).fetchAppUpdate(apiParams);
				Log.i("info", "app的配置信息"+this.result);
				if (isSuccess(this.result)) {
					return JsonUtil.fromJson(this.result, AppSettingBean.class);
				}

			}
		}

		return result;

	}

	/**
	 * The callbacks forward the action code and payload unchanged; onError drops its third
	 * argument.
	 */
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
