/*
 * Requests carousel banner data and tag lists. Each request is described by a ShutfflingParams and
 * queued through asynTask with its action code. onConnect casts the first argument back to
 * ShutfflingParams and, by action code, calls realgetSliderData or realGetTag. Both fetch through
 * a new SliderApi and turn the reply into a list with JsonUtil.parseJson2List. Both return a bean
 * rather than null when the reply is invalid or the list is empty. Cancel, success and fault go
 * unchanged to the listener passed to the constructor.
 */
package com.zalviro.sns.a.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.a.api.SliderApi;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.base.JsonUtil;
import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.a.param.ShutfflingParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: ShufflingService
 * @Description: 轮播图片的Service
 */
public class ShufflingService extends BaseService {
	/**
	 * 获取轮播图片的数据
	 */
	public static final int ACTION_SLIDER_DATA = 3200;

	/**
	 * 标签数据
	 */
	public static final int ACTION_GET_TAG = 2101;

	/**
	 * Every callback override below reports through this listener.
	 */
	private Iuioprationlistener iuioprationlistenerl;

	private Context context;

	public ShufflingService(Iuioprationlistener mluioprationlistener,
			Context context) {
		super(mluioprationlistener, context);
		this.context = context;
		iuioprationlistenerl = mluioprationlistener;
	}

	/**
	 * 
	 * <p>
	 * Description:获取滚动图片
	 * </p>
	 * 
	 * @param postion
	 *            来源位置
	 * @param tokenkey
	 */
	public void getSliderData(int postion, String tokenkey) {
		ShutfflingParams params = new ShutfflingParams();
		// position is always set; the token only when it is non-empty.
		params.setPosition(postion);
		if (!TextUtils.isEmpty(tokenkey)) {
			params.setTokenkey(tokenkey);
		}
		asynTask(ACTION_SLIDER_DATA, params);
	}

	/**
	 * 
	 * <p>
	 * <!--标签获取-->Description:根据用户ID，标签ID获取对应的标签类型
	 * </p>
	 * 
	 * @param act
	 *            标签获取类型
	 * @param page
	 *            页码
	 * @param pagesize
	 *            每一页获取的个数
	 * @param uid
	 *            用户ID（只在act为2时传）
	 * @param type
	 *            获取标签来源类型，为-1时不传
	 * @param tokenkey
	 *            用户登录令牌
	 * @param tagid
	 *            标签ID（只在act为3时传）
	 * @param cmd
	 *            标签获取排序类型
	 */
	public void getTagList(int act, int page, int pagesize, int uid, int type,
			String tokenkey, int tagid, String cmd) {
		ShutfflingParams params = new ShutfflingParams();
		params.setAct(act);
		params.setPage(page);
		params.setPagesize(pagesize);
		// Only act 2 carries uid and only act 3 carries tagid; any other act sets neither. For
		// example, act 3 with uid 9 and tagid 4 sets tagid 4 and drops uid 9.
		if (act == 2) {
			params.setUid(uid);
		} else if (act == 3) {
			params.setTagid(tagid);
		}
		// -1 stands for no type; 0 and all other values are set.
		if (type != -1) {
			params.setType(type);
		}
		if (!TextUtils.isEmpty(tokenkey)) {
			params.setTokenkey(tokenkey);
		}
		// An empty cmd leaves the sort type unset.
		if (!TextUtils.isEmpty(cmd)) {
			params.setCmd(cmd);
		}
		asynTask(ACTION_GET_TAG, params);
	}

	@Override
	public Object onConnect(int action, Object... params) throws Exception {
		Object object = null;
		// 判断要做的网络请求操作
		final ShutfflingParams shutflingParams = (ShutfflingParams) params[0];
		// Any action code other than these two leaves object null.
		if (action == ACTION_SLIDER_DATA) {
			object = realgetSliderData(shutflingParams);
		} else if (action == ACTION_GET_TAG) {
			object = realGetTag(shutflingParams);
		}
		return object;

	}

	/**
	 * 
	 * <p>
	 * Description:获取标签列表
	 * </p>
	 * 
	 * @param shutflingParams
	 * @return
	 * @throws Exception
	 */
	private TagListBean realGetTag(ShutfflingParams shutflingParams)
			throws Exception {

		TagListBean bean = new TagListBean();
		List<TagListBean.TagBean> tags = new ArrayList<TagListBean.TagBean>();
		SliderApi sliderApi = new SliderApi(context);
		String strTagList = sliderApi.getTagList(shutflingParams);
		Log.i("info", "标签" + strTagList);
		if (validString(strTagList)) {
			// parseJson2List unwraps "result" itself and reads its items (or tags, or users).
			List<TagListBean.TagBean> list2 = JsonUtil.parseJson2List(strTagList,
					TagListBean.TagBean.class);
			// setItems is skipped for a null or empty list, so the returned bean keeps whatever
			// items a new TagListBean starts with.
			if (list2 != null && list2.size() != 0) {
				bean.setItems(list2);
			}
		}
		return bean;
	}

	/**
	 * 
	 * <p>
	 * Description:获取轮播图片
	 * </p>
	 * 
	 * @param shutflingParams
	 * @return
	 * @throws Exception
	 */
	private BannersBean realgetSliderData(ShutfflingParams shutflingParams)
			throws Exception {
		BannersBean bannerb = new BannersBean();
		SliderApi sliderApi = new SliderApi(context);
		String jsondata = sliderApi.getSliderData(shutflingParams);
		if (validString(jsondata)) {
			ArrayList<BannersBean.Banner> list = JsonUtil.parseJson2List(jsondata,
					BannersBean.Banner.class);
			// A null or empty banner list is not stored, so the caller gets a fresh BannersBean
			// instead.
			if (list != null && list.size() != 0) {
				bannerb.setItems(list);
			}

		}
		return bannerb;
	}

	@Override
	public void onCancel(int action, Object... params) {
		iuioprationlistenerl.cancel(action, params);
	}

	@Override
	public void onProgressData(int action, Object data, Object... params)
			throws Exception {
		iuioprationlistenerl.sucess(action, data, params);
	}

	@Override
	public void onFault(int action, Exception throwable, Object params) {
		iuioprationlistenerl.fault(action, throwable, params);
	}

}
