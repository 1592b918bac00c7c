/*
 * Sends three kinds of callback request: an image refresh, a post-release callback and a share
 * callback. Each public method fills a ShareCallBackParams and hands it to asynTask under its own
 * action code. onConnect switches on those same codes, casts the first argument back to
 * ShareCallBackParams and calls the matching real* method. That method makes a fresh
 * ShareCallBackApi request and, for two of the three actions, maps the reply's "result" member
 * into a bean. The callback overrides pass cancel, success and fault on to the listener given to
 * the constructor, along with the action code, so the caller can tell the requests apart.
 */
package com.zalviro.sns.a.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.a.api.ShareCallBackApi;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.JsonUtil;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.bean.Response;
import com.zalviro.sns.a.param.ShareCallBackParams;

import org.json.JSONObject;

/**
 * 
 * <p>
 * Description:回调的Service
 * 
 * </p>
 * 
 */
public class ShareCallBackService extends BaseService {

	/**
	 * 分享成功后的回调数据
	 */
	public static final int SHARECALLBACK_ACTION = 3800;
	/**
	 * 刷新图片
	 */
	public static final int ACTION_FOUR_TO_TOUR = 3000;
	/**
	 * 发布成功后的回调
	 */
	public static final int ACTION_IMAGE_CALL_BACK = 3100;

	/**
	 * Listener kept here as well as passed to the superclass; every callback override below
	 * reports through this copy.
	 */
	private Iuioprationlistener lIuioprationlistener;

	/**
	 * Shared by all three real* methods, each of which overwrites it with the raw reply it
	 * received, so it only ever holds the most recent reply.
	 */
	private String jsonDate;

	private Context context;

	public ShareCallBackService(Iuioprationlistener mluioprationlistener,
			Context context) {
		super(mluioprationlistener, context);
		this.lIuioprationlistener = mluioprationlistener;
		this.context = context;
	}

	/**
	 * An empty url or token is left unset on the params rather than stored as an empty string.
	 */
	public void refreshUpPic(String url, String toKenKey) {
		ShareCallBackParams params = new ShareCallBackParams();
		if (!TextUtils.isEmpty(url)) {
			params.setUrl(url);
		}
		if (!TextUtils.isEmpty(toKenKey)) {
			params.setTokenkey(toKenKey);
		}
		asynTask(ACTION_FOUR_TO_TOUR, params);
	}

	/**
	 * 
	 * <p>
	 * Description:分享成功后的回调
	 * </p>
	 * 
	 * @param type
	 *            分享类型
	 * @param tid
	 *            帖子的ID，为0时不传
	 * @param tagid
	 *            标签的ID，为0时不传
	 * @param app
	 *            只有为"1"时才传
	 * @param toKenKey
	 *            令牌
	 */
	public void shareCallBack(int type, int tid, int tagid, String
			app,String toKenKey) {

		// type is always set, while tid and tagid are skipped when 0; for example,
		// shareCallBack(2, 0, 7, "0", null) sets only type 2 and tagid 7, because app is kept only
		// when it equals "1".
		ShareCallBackParams params = new ShareCallBackParams();
		params.setType(type);
		if (tid != 0) {
			params.setTid(tid);
		}
		if (tagid != 0) {
			params.setTagid(tagid);
		}
		if ("1".equals(app)) {
			params.setApp(app);
		}
		if (!TextUtils.isEmpty(toKenKey)) {
			params.setTokenkey(toKenKey);
		}
		asynTask(SHARECALLBACK_ACTION, params);
	}

	/**
	 * 
	 * <p>
	 * Description:发帖成功后的回调
	 * </p>
	 * 
	 */
	public void releaseCallBack(int tid, String toKenKey) {
		// Unlike shareCallBack, tid is set here even when it is 0.
		ShareCallBackParams replyParams = new ShareCallBackParams();
		replyParams.setTid(tid);
		if (!TextUtils.isEmpty(toKenKey)) {
			replyParams.setTokenkey(toKenKey);
		}
		asynTask(ACTION_IMAGE_CALL_BACK, replyParams);
	}

	@Override
	public Object onConnect(int action, Object... params) throws Exception {
		Object object = null;
		// Every public method in this class queues a ShareCallBackParams as the only argument; an
		// action code not listed below leaves object null.
		final ShareCallBackParams shareCallBackParams = (ShareCallBackParams) params[0];
		// 判断要做的网络请求操作
		switch (action) {
		case ACTION_FOUR_TO_TOUR:
			object = realRefresh(shareCallBackParams);
			break;
		case ACTION_IMAGE_CALL_BACK:
			object = realimageCallback(shareCallBackParams);
			break;
		case SHARECALLBACK_ACTION:
			object = realCallBack(shareCallBackParams);
			break;
		}
		return object;
	}

	/**
	 * 
	 * <p>
	 * Description:刷新图片，不返回数据
	 * </p>
	 * 
	 * @return
	 * @throws Exception
	 */
	private Object realRefresh(ShareCallBackParams params) throws Exception {

		ShareCallBackApi shareRefreshApi = new ShareCallBackApi(context);
		jsonDate = shareRefreshApi.refreshPic(params);
		if (validString(jsonDate)) {

		}
		return null;
	}

	private PostListBean realimageCallback(ShareCallBackParams params)
			throws Exception {
		// If the reply fails validString, this empty bean is what reaches the listener.
		PostListBean replyBean = new PostListBean();
		ShareCallBackApi replyApi = new ShareCallBackApi(context);
		jsonDate = replyApi.imageCallBack(params);
		Log.i("info", "发布成功更新" + jsonDate);
		if (validString(jsonDate)) {
			// Only the "result" member is mapped to the bean; optString gives an empty string when
			// that member is absent.
			String jsonStirng = new JSONObject(jsonDate).optString("result");
			replyBean = (PostListBean) JsonUtil.jsonToBean(jsonStirng,
					PostListBean.class);
		}
		return replyBean;
	}

	/**
	 * 
	 * <p>
	 * Description:分享成功后的回调
	 * </p>
	 * 
	 * @return
	 */
	private Object realCallBack(ShareCallBackParams params) throws Exception {
		// Starts as an empty Response, so a reply that fails validString still yields a Response
		// object.
		Response shareCallBackbean = new Response();
		ShareCallBackApi replyApi = new ShareCallBackApi(context);
		jsonDate = replyApi.shareCallBack(params);
		Log.i("info", "分享成功后的回调" + jsonDate);
		if (validString(jsonDate)) {

			shareCallBackbean = (Response) 
					JsonUtil.jsonToBean(new JSONObject(jsonDate).optString("result"), Response.class);
		}
		return shareCallBackbean;
	}

	@Override
	public void onCancel(int action, Object... params) {
		lIuioprationlistener.cancel(action, params);
	}

	@Override
	public void onProgressData(int action, Object data, Object... params)
			throws Exception {
		lIuioprationlistener.sucess(action, data, params);
	}

	@Override
	public void onFault(int action, Exception throwable, Object params) {
		lIuioprationlistener.fault(action, throwable, params);
	}

}
