/*
 * Covers the user actions: publishing a post, reading and editing profile data, and reporting
 * content. Each method builds a ParametersUtils from a UserParam; the read goes through doGet with
 * a query string, and the writes go through doPost. updateUserInfo differs from the rest because
 * it catches request exceptions and returns null.
 */
package com.zalviro.sns.a.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalviro.sns.a.base.BaseUrl;
import com.zalviro.sns.a.base.ParametersUtils;
import com.zalviro.sns.a.param.UserParam;

public class UserApi extends BaseApi {

	private Context context;

	public UserApi(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 发布接口
	 * 
	 * @param param
	 *            post, tags, imgback, tokenkey
	 * @return
	 * @throws Exception
	 */
	public String releaseUser(UserParam param) throws Exception {
		ParametersUtils par = new ParametersUtils();
		// All four fields are sent as given with no empty check, so the caller must fill post,
		// tags, imgback and tokenkey.
		par.addParams("post", param.getPost());
		par.addParams("tags", param.getTags());
		par.addParams("imgback", param.getImgback());

		par.addParams("tokenkey", param.getTokenkey());
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v3/thread" + "?", par.getTreeMap());
	}

	/**
	 * 获取个人信息
	 * 
	 */
	public String getUserInfo(UserParam param) {
		ParametersUtils par = new ParametersUtils();
		par.addParams("uid", "" + param.getUid());
		// Here only a null token is dropped. An empty token is still sent, unlike with the
		// TextUtils.isEmpty checks used elsewhere.
		if (param.getTokenkey() != null) {
			par.addParams("tokenkey", param.getTokenkey());
		}
		// The same /v1/userinfo path serves reading here (GET) and editing in updateUserInfo
		// (POST).
		return doGet(context, BaseUrl.SERVER_ADDRESS + "/v1/userinfo" + "?"
				+ getParams(par.getTreeMap()));
	}

	/**
	 * 修改个人信息 gender, nickname, signature, tokenkey
	 * 
	 * @param param
	 * @return
	 */
	public String updateUserInfo(UserParam param) {
		ParametersUtils par = new ParametersUtils();
		par.addParams("tokenkey", param.getTokenkey());
		// A gender of 0 and an empty nickname are both left out. signature is always sent, so an
		// empty signature can be submitted.
		if (param.getGender() != 0) {
			par.addParams("gender", "" + param.getGender());
		}
		if (!TextUtils.isEmpty(param.getNickname())) {
			par.addParams("nickname", param.getNickname());
		}
		par.addParams("signature", param.getSignature());
		// Any exception from doPost is printed and null is returned, so callers must test for null
		// rather than catch.
		try {
			return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/userinfo" + "?",
					par.getTreeMap());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 举报
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public String getReportData(UserParam param) throws Exception {
		ParametersUtils pa = new ParametersUtils();
		
		pa.addParams("complain", param.getComplain());
		
		// tid and pid are each sent only when non-zero, while complain and tokenkey are always
		// sent.
		if (param.getTid()!=0) {
			pa.addParams("tid", ""+param.getTid());
		}
		if (param.getPid()!=0) {
			pa.addParams("pid", ""+param.getPid());
		}
		pa.addParams("tokenkey", param.getTokenkey());
		return doPost(context, BaseUrl.SERVER_ADDRESS + "/v1/complaintPost" + "?",
				pa.getTreeMap());
	}
}
