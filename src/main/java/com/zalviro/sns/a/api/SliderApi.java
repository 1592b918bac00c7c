/*
 * Fetches the slider data and the tag lists by GET, encoding the fields into the query string
 * through getParams, and posts pin actions. All three methods read a ShutfflingParams and leave
 * out tokenkey when it is empty.
 */
package com.zalviro.sns.a.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.ParametersUtils;
import com.zalviro.sns.a.param.ShutfflingParams;

/**
 * 轮播 瀑布流
 */
public class SliderApi extends BaseApi {
	private Context context;

	public SliderApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 获取轮播数据
	 * 
	 * @param params
	 *            参数 position, tokenkey
	 */

	public String getSliderData(ShutfflingParams params) {
		ParametersUtils pa = new ParametersUtils();
		// position is always sent, and tokenkey is optional.
		pa.addParams("position", "" + params.getPosition());
		if (!TextUtils.isEmpty(params.getTokenkey())) {
			pa.addParams("tokenkey", params.getTokenkey());
		}
		return doGet(context, BaseUrl.SERVER_ADDRESS + "/v1/getSlider" + "?"
				+ getParams(pa.getTreeMap()));

	}

	/**
	 * 获取最新，精华，我的发表, 标签列表 实体类：ShutfflingParams 参数 act， type, uid,
	 * tagid, page, pagesize, tokenkey, poiid, cmd
	 */
	public String getTagList(ShutfflingParams params) {
		ParametersUtils pa = new ParametersUtils();
		// act, page and pagesize are always sent, and type only when it is non-zero.
		pa.addParams("act", "" + params.getAct());
		pa.addParams("page", "" + params.getPage());
		pa.addParams("pagesize", "" + params.getPagesize());
		if (params.getType()!=0) {
			pa.addParams("type", "" + params.getType());
		}
	
		// act decides which id goes with the list: 2 adds uid, 3, 4 or 5 add tagid, and any other
		// value adds neither. For example, act 4 with tagid 17, page 1 and pagesize 20 sends act,
		// page, pagesize and tagid=17, plus any of the optional keys below.
		if (params.getAct() == 2) {
			pa.addParams("uid", "" + params.getUid());
		} else if (params.getAct() == 3 || params.getAct() == 4 || 5==params.getAct()) {
			pa.addParams("tagid", "" + params.getTagid());
		}

		if (!TextUtils.isEmpty(params.getTokenkey())) {
			pa.addParams("tokenkey", params.getTokenkey());
		}
		// poiid and cmd are optional strings, added only when they are non-empty.
		if(!TextUtils.isEmpty(params.getPoiid())){
			pa.addParams("poiid", params.getPoiid());
		}
		if(!TextUtils.isEmpty(params.getCmd())){
			pa.addParams("cmd", params.getCmd());
		}
		return doGet(context, BaseUrl.SERVER_ADDRESS + "/v1/tagsList" + "?"
				+ getParams(pa.getTreeMap()));
	}
	/**
	 * 点赞接口 参数 act, tagid, tokenkey
	 * @param ddp
	 * @return
	 * @throws Exception
	 */
		public String getPingTag(ShutfflingParams ddp)  throws Exception {
			ParametersUtils pa = new ParametersUtils();
			// act and tagid are always sent, even when they are 0; only tokenkey is optional.
			pa.addParams("act", ""+ddp.getAct());
			pa.addParams("tagid", ""+ddp.getTagid());
			if (!TextUtils.isEmpty(ddp.getTokenkey())) {
				pa.addParams("tokenkey", "" + ddp.getTokenkey());
			}
			return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/pinTag" + "?",
					pa.getTreeMap());
		}
}
