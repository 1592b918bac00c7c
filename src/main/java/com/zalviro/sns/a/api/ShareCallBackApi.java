/*
 * Reports client events back to the server: shares, avatar callbacks, image callbacks and
 * refreshes of a picture URL. Each method copies selected fields from ShareCallBackParams or
 * UserParam into a ParametersUtils and posts its map to a fixed path. In shareCallBack and
 * refreshPic, zero ids and empty strings are dropped instead of being sent.
 */
package com.zalviro.sns.a.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.ParametersUtils;
import com.zalviro.sns.a.param.ShareCallBackParams;
import com.zalviro.sns.a.param.UserParam;

public class ShareCallBackApi extends BaseApi {
	private Context context;

	public ShareCallBackApi(Context context) {
		super(context);
		this.context = context;
	}

	/*
	 * 分享回调
	 */
	public String shareCallBack(ShareCallBackParams ddp) throws Exception {
		ParametersUtils pa = new ParametersUtils();
		// type is the only field that is always sent. tid and tagid are added only when non-zero,
		// and app and tokenkey only when non-empty. For example, type 1 with tid 0 and tagid 9
		// posts type and tagid only.
		pa.addParams("type", "" + ddp.getType());
		
		if (ddp.getTid()!=0) {
			pa.addParams("tid", "" + ddp.getTid());
		}
		if (ddp.getTagid()!=0) {
			pa.addParams("tagid", "" + ddp.getTagid());
		}
		if (!TextUtils.isEmpty(ddp.getApp())) {
			pa.addParams("app", ddp.getApp());
		}
		if (!TextUtils.isEmpty(ddp.getTokenkey())) {
			pa.addParams("tokenkey", ddp.getTokenkey());
		}
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/shareCallback" + "?",
				pa.getTreeMap());

	}

	/**
	 * 头像回调
	 * 
	 * @param ddp
	 * @return
	 * @throws Exception
	 */
	public String faceCallBack(UserParam ddp) throws Exception {
		ParametersUtils pa = new ParametersUtils();
		// Only tokenkey is sent. YpYunUploadApi.callBackMyPhoto posts to the same path with a map
		// built by its caller.
		pa.addParams("tokenkey", ddp.getTokenkey());
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/faceCallback" + "?",
				pa.getTreeMap());
	}
	
	/**
	 * 图片回调
	 * @param ddp
	 * @return
	 * @throws Exception
	 */
	public String imageCallBack(ShareCallBackParams ddp) throws Exception {
		ParametersUtils pa = new ParametersUtils();
		// Both fields are always sent, even when tid is 0, unlike in shareCallBack.
		pa.addParams("tid", "" + ddp.getTid());
		pa.addParams("tokenkey", "" + ddp.getTokenkey());
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v4/imgCallback" + "?",
				pa.getTreeMap());
		
	}
	/**
	 * 图片刷新
	 * @param srcp
	 * @return
	 * @throws Exception
	 */
	
	public String refreshPic(ShareCallBackParams srcp)throws Exception{
		 ParametersUtils pa = new ParametersUtils();
		 // url is always sent, and tokenkey only when it is non-empty.
		 pa.addParams("url", srcp.getUrl());
		 if(!TextUtils.isEmpty(srcp.getTokenkey())){	
			 pa.addParams("tokenkey",srcp.getTokenkey());
		 }
		 return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/upyunPurge" + "?",
					pa.getTreeMap());
	}
}
