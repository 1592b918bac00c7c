package com.zalviro.sns.activity.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.activity.bean.BannersBean;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.activity.request.ListRequest;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.api.ApiClient;
import com.zalviro.sns.api.TagApi;

import java.util.ArrayList;

public final class BannerTask extends BaseApiRequest {
	private Context context;
	private ResultCallback listener;

	public BannerTask(ResultCallback paramResultCallback, Context paramContext) {
		super(paramResultCallback, paramContext);
		this.context = paramContext;
		this.listener = paramResultCallback;
	}

	/**
	 * @Title: loadStickers
	 * @Description: 加载贴纸
	 */
	public final void loadStickers(int paramInt, String paramString) {
		ListRequest request = new ListRequest();
		request.setPosition(paramInt);
		if (!TextUtils.isEmpty(paramString)) {
			request.setTokenKey(paramString);
		}
		execute(3200, request);
	}

	/**
	 * @Title: loadMoreStickers
	 * @Description: 更多贴纸的列表
	 */
	public final void loadMoreStickers(String paramString1, String paramString2) {
		// position is always "3". tokenkey is added only when it is non-empty, while more is put
		// as given, even when empty.
		ParamMap localBuilder = new ParamMap();
		localBuilder.put("position", "3");
		if (!TextUtils.isEmpty(paramString1)) {
			localBuilder.put("tokenkey", paramString1);
		}
		localBuilder.put("more", paramString2);
		// This is the only code in this task that passes a ParamMap instead of a ListRequest.
		execute(3201, localBuilder);
	}

	/**
	 * @Title: loadTags
	 * @Description: 加载标签
	 */
	public final void loadTags(int paramInt1, int paramInt2, String paramString1, String paramString2) {
		ListRequest request = new ListRequest();
		// Category is fixed at 6 here. TagTask.loadTagList uses 4 with the same code 2101.
		request.setAct(6);
		request.setPage(paramInt1);
		request.setPageSize(paramInt2);
		if (!TextUtils.isEmpty(paramString1)) {
			request.setTokenKey(paramString1);
		}
		if (!TextUtils.isEmpty(paramString2)) {
			request.setCmd(paramString2);
		}
		execute(2101, request);
	}

	@Override
	public final Object handleInBackground(int paramInt, Object... paramVarArgs) throws Exception {
		Object localObject = null;
		String str1 = null;
		// 3201 must be tested first because its argument is a ParamMap. Casting it to ListRequest
		// in the else branch would throw ClassCastException.
		if (paramInt == 3201) {
			ParamMap request = (ParamMap) paramVarArgs[0];
			BannersBean bannersBean = new BannersBean();
			// Builds a GET URL by appending the query string made from the map to the base URL.
			str1 = new ApiClient(this.context).requestUrl(this.context, HttpConfig.apiUrl + "/v1/getSlider?" + ApiClient.buildQuery(request.getParams()));
			Log.i("info", "贴纸更多"+str1);
			if (isSuccess(str1)) {
				ArrayList<BannersBean.Banner> listBeans = JsonUtil.parseList(str1, BannersBean.Banner.class);
				// A null or empty parse leaves the items unset, but the caller still gets a
				// non-null BannersBean.
				if ((listBeans != null) && (listBeans.size() != 0)) {
					bannersBean.setItems(listBeans);
				}
			}
			localObject = bannersBean;
		} else {
			ListRequest request = (ListRequest) paramVarArgs[0];
			if (paramInt == 3200) {
				BannersBean bannersBean = new BannersBean();
				str1 = new TagApi(this.context).fetchSlider(request);
				Log.i("info", "贴纸数据"+str1);
				if (isSuccess(str1)) {
					ArrayList<BannersBean.Banner> listBeans = JsonUtil.parseList(str1, BannersBean.Banner.class);
					if ((listBeans != null) && (listBeans.size() != 0)) {
						bannersBean.setItems(listBeans);
					}
				}
				localObject = bannersBean;
			} else if (paramInt == 2101) {
				TagListBean tagListBean = new TagListBean();
				ArrayList<TagListBean.TagBean> tagList = new ArrayList<>();
				String strTags = new TagApi(this.context).fetchTagsList(request);
				Log.i("info", "标签"+strTags);
				if (isSuccess(strTags)) {
					tagList = JsonUtil.parseList(strTags, TagListBean.TagBean.class);
					if ((tagList != null) && (tagList.size() != 0)) {
						tagListBean.setItems(tagList);
					}
				}
				localObject = tagListBean;
			}
		}
		// Codes other than 3200, 3201 and 2101 return null.
		return localObject;
	}

	@Override
	public final void onCancelled(int paramInt) {
		this.listener.onCancelled(paramInt);
	}

	@Override
	public final void onError(int paramInt, Exception paramException, Object paramObject) {
		this.listener.onError(paramInt, paramException);
	}

	@Override
	public final void onSuccess(int paramInt, Object paramObject) throws Exception {
		this.listener.onSuccess(paramInt, paramObject);
	}
}
