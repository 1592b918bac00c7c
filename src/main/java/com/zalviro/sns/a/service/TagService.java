/*
 * Serves tag-related requests. getTags builds a ParametersUtils map; the other public methods fill
 * a ShutfflingParams. Each queues the result through asynTask under its own action code. onConnect
 * uses the action code to choose both the cast for the first argument and the worker method. The
 * two tag-list codes post the map directly through BaseApi. The other codes go through SliderApi
 * and map the reply's "result" member into a bean. Every callback first dismisses the shared
 * progress dialog if it is showing, then forwards to the listener given to the constructor.
 */
package com.zalviro.sns.a.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.a.api.BaseApi;
import com.zalviro.sns.a.api.SliderApi;
import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.CustomProgressDialog;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.JsonUtil;
import com.zalviro.sns.a.base.ParametersUtils;
import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.activity.bean.SearchTListBean;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.a.param.ShutfflingParams;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * <p>Description:获取标签相关的数据</p>
 * 
 */
public class TagService extends BaseService{
	/**
	 * ping标签
	 */
	public static final int ACTION_PING_TAG = 1700;
	/**
	 * 获取标签数据
	 */
	public static final int ACTION_GET_TAG = 1701;
	
	/**
	 * Makes the same request as ACTION_GET_TAG; getTags picks this code when a tag id is given, so
	 * listeners can tell the two calls apart.
	 */
	public static final int ACTION_GET_TAG1 = 1702;
	/**
	 * 获取标签的页面数据
	 */
	public static final int ACTION_SING_TAG = 2100;
	
	/**
	 * 获取标签的页面数据
	 */
	public static final int ACTION_SING_TZ_TAG = 2101;
	/**
	 * 动态列表
	 */
	public static final int ACTION_DY_LIST = 2103;
	/**
	 * 传递过来的全体接口
	 */
	private Iuioprationlistener lIuioprationlistener;
	private Context context;

	public TagService(Iuioprationlistener mluioprationlistener,Context context) {
		super(mluioprationlistener, context);
		this.context = context;
		this.lIuioprationlistener = mluioprationlistener;
	}
	/**
	 * 
	 * <p>Description:获取关注的标签</p>
	 * @param act
	 * @param tagid
	 * @param tokenkey
	 * @param type
	 */
	public void getTags(int act, int tagid,String tokenkey,int type){
		// Builds a key/value map instead of a ShutfflingParams; onConnect depends on this when it
		// casts to ParametersUtils for both tag-list codes.
		ParametersUtils pu = new ParametersUtils();
		int actionId = ACTION_GET_TAG;
		// act 1 is left out of the map; any other value is added as a string.
		if (act!=1) {
			pu.addParams("act", act + "");
		}
		// For example, getTags(1, 5, null, 0) adds only tagid "5" and type "0" and queues action
		// 1702, while a tagid of 0 queues 1701.
		if(tagid!=0){
			pu.addParams("tagid",tagid+"");
			actionId = ACTION_GET_TAG1;
		}
		if (!TextUtils.isEmpty(tokenkey)) {
			pu.addParams("tokenkey", tokenkey);
		}
		
		// type is always added, even when it is 0 or negative.
		pu.addParams("type",type+"");
		asynTask(actionId, pu);
	}
	/**
	 * 
	 * <p>Description:请求标签列表</p>
	 * @param pu
	 * @return
	 * @throws Exception 
	 */
	public ArrayList<GetTagBean> getTags(ParametersUtils pu) throws Exception {
		// Reached from onConnect for both tag-list codes. It posts the map to the tags path under
		// BaseUrl.SERVER_ADDRESS and parses the "result" member as an array of GetTagBean. If the
		// reply fails validString, it returns the empty list.
		ArrayList<GetTagBean> beans = new ArrayList<GetTagBean>();
		BaseApi baseApi = new BaseApi(context);
		String str = baseApi.doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/tags", pu.getTreeMap());
		if (validString(str)) {
			 str = new JSONObject(str).optString("result");
			 beans = JsonUtil.parseJson2ArrayList(str, GetTagBean.class);
		}
		return beans;

	}

	/**
	 * 
	 * <p>
	 * Description:相关的标签的数据
	 * </p>
	 * @param type 获取标签类型
	 * 
	 */
	public void getSingDetailTag(int act, int page, int pagesize,
			int uid, int type, String tokenkey,
			int tagid,String poiid) {
		ShutfflingParams params = new ShutfflingParams();
		params.setAct(act);
		params.setPage(page);
		params.setPagesize(pagesize);
		// -1 stands for no user; type and tagid are always set, while poiid and token are set only
		// when non-empty.
		if(uid!=-1){
			params.setUid(uid);
		}
		params.setType(type);
		if(!TextUtils.isEmpty(tokenkey)){
			params.setTokenkey(tokenkey);
		}
		if(!TextUtils.isEmpty(poiid)){
			params.setPoiid(poiid);
		}
		params.setTagid(tagid);
		asynTask(ACTION_SING_TAG, params);
	}
	
	
	/**
	 * 
	 * <p>Description:动态进去的接口</p>
	 * @param act
	 * @param page 页码
	 * @param pagesize 每一页的个数
	 * @param uid  用户的id，为-1时不传
	 * @param type
	 * @param tokenkey 令牌
	 * @param tagid  标签的id
	 */
	public void getDyList(int act, int page, int pagesize,
			int uid, int type, String tokenkey,
			int tagid) {
		ShutfflingParams params = new ShutfflingParams();
		params.setAct(act);
		params.setPage(page);
		params.setPagesize(pagesize);
		// Fills the same fields as getSingDetailTzTag; only the queued action code differs.
		if(uid!=-1){
			params.setUid(uid);
		}
		params.setType(type);
		if(!TextUtils.isEmpty(tokenkey)){
			params.setTokenkey(tokenkey);
		}
		params.setTagid(tagid);
		asynTask(ACTION_DY_LIST, params);
	}

	/**
	 * 
	 * <p>
	 * Description:相关的标签的数据
	 * </p>
	 * @param type 获取标签类型
	 * 
	 */
	public void getSingDetailTzTag(int act, int page, int pagesize, int uid,
			int type, String tokenkey,
			int tagid) {
		ShutfflingParams params = new ShutfflingParams();
		params.setAct(act);
		params.setPage(page);
		params.setPagesize(pagesize);
		if(uid!=-1){
			params.setUid(uid);
		}
		params.setType(type);
		if(!TextUtils.isEmpty(tokenkey)){
			params.setTokenkey(tokenkey);
		}
		params.setTagid(tagid);
		asynTask(ACTION_SING_TZ_TAG, params);
	}
	
	
	
	/**
	 * 
	 * <p>Description:ping标签</p>
	 * @param act
	 * @param tagid
	 * @param toKenKey
	 */
	public void getPingTag(int act,int tagid,String toKenKey){
		ShutfflingParams params = new ShutfflingParams();
		params.setAct(act);
		// A ping carries only act, tagid and the token, with no paging fields.
		params.setTagid(tagid);
		if (!TextUtils.isEmpty(toKenKey)) {
			params.setTokenkey(toKenKey);
		}
		asynTask(ACTION_PING_TAG, params);
	}

	@Override
	public Object onConnect(int action, Object... params) throws Exception {
		Object object = null;
		// The two tag-list codes carry a ParametersUtils; every other code is cast to
		// ShutfflingParams, so a new action must be queued with the params type its branch expects
		// here.
		if (action == ACTION_GET_TAG) {
			object = getTags((ParametersUtils) params[0]);
		} else if (action == ACTION_GET_TAG1) {
			object = getTags((ParametersUtils) params[0]);
		} else {
			final ShutfflingParams tagParams = (ShutfflingParams) params[0];
			// An action code not handled in this switch returns null.
			switch (action) {
			case ACTION_SING_TAG:
				object = realgetSingTag(tagParams);
				break;
			
			case ACTION_SING_TZ_TAG:
				object = realgetSingTzTag(tagParams);
				break;
			case ACTION_PING_TAG:
				object = realPingTag(tagParams);
				break;
				
			case ACTION_DY_LIST:
				object=readDyList(tagParams);
				break;	
			}
		}
		return object;
	}

	/**
	 * 
	 * <p>Description:获取动态列表</p>
	 * @param tagParams
	 * @return
	 * @throws Exception
	 */
	private TagListBean readDyList(ShutfflingParams tagParams) throws Exception{
		TagListBean tagBean = new TagListBean();
		SliderApi api = new SliderApi(context);
		// Makes the same SliderApi.getTagList call as realgetSingTzTag and maps "result" the same
		// way; only the action code reported to the listener differs.
		String strPing = api.getTagList(tagParams);
		if (validString(strPing)) {
			strPing = new JSONObject(strPing).optString("result");
			tagBean = (TagListBean) JsonUtil.jsonToBean(strPing, TagListBean.class);
		}
		return tagBean;
	}
	/**
	 * 
	 * <p>Description:ping标签</p>
	 * @param tagParams
	 * @return
	 * @throws Exception 
	 */
	private TagListBean.TagBean realPingTag(ShutfflingParams tagParams) throws Exception {
		// TagBean is an inner class, so it needs an enclosing TagListBean instance; this empty
		// bean is returned if the reply fails validString.
		TagListBean.TagBean tagBean = new TagListBean().new TagBean();
		SliderApi api = new SliderApi(context);
		String strPing = api.getPingTag(tagParams);
		Log.i("info", "订阅标签的数据"+strPing);
		if (validString(strPing)) {
			strPing = new JSONObject(strPing).optString("result");
			tagBean = (TagListBean.TagBean) JsonUtil.jsonToBean(strPing, TagListBean.TagBean.class);
		}
		return tagBean;
	}
	/**
	 * 
	 * <p>
	 * Description:获取话题的内容
	 * </p>
	 * 
	 * @param tagParams
	 * @return
	 * @throws Exception
	 */
	private TagListBean realgetSingTzTag(ShutfflingParams tagParams)
			throws Exception {
		TagListBean tagBean = new TagListBean();
		SliderApi api = new SliderApi(context);
		String strPing = api.getTagList(tagParams);
		Log.i("info", "订阅标签的数据"+strPing);
		if (validString(strPing)) {
			strPing = new JSONObject(strPing).optString("result");
			tagBean = (TagListBean) JsonUtil.jsonToBean(strPing, TagListBean.class);
		}
		return tagBean;
	}
	/**
	 * 
	 * <p>Description:获取标签关联的帖子</p>
	 * @param tagParams
	 * @return
	 * @throws Exception 
	 */
	private SearchTListBean realgetSingTag(ShutfflingParams tagParams)throws Exception {
		SearchTListBean bean = new SearchTListBean();
		SliderApi api = new SliderApi(context);
		// Uses the same getTagList call as the tag-list readers, but maps "result" into a
		// SearchTListBean of related posts.
		String strTag = api.getTagList(tagParams);
		if (validString(strTag)) {
			Log.i("info", "发现页面的标签"+strTag);
			strTag = new JSONObject(strTag).optString("result");
			bean =  (SearchTListBean) JsonUtil.jsonToBean(strTag, SearchTListBean.class);
		}
		return bean;
		
		
	}

	@Override
	public void onCancel(int action, Object... params) {
		// The dialog is closed on cancel, success and fault alike, so it cannot stay on screen
		// whichever way the request ends.
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		lIuioprationlistener.cancel(action, params);
	}

	@Override
	public void onProgressData(int action, Object data, Object... params)
			throws Exception {
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		lIuioprationlistener.sucess(action, data, params);
	}

	@Override
	public void onFault(int action, Exception throwable, Object params) {
		if (CustomProgressDialog.isVisiable()) {
			CustomProgressDialog.DimssDialog();
		}
		lIuioprationlistener.fault(action, throwable, params);
	}
}
