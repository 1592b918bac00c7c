/*
 * Posts the diary form built from diaryBean and the token, then checks the status in the response
 * envelope. It copies each upload grant onto the matching release picture and returns the result
 * object. Any failure surfaces as a thrown exception.
 */
package com.zalviro.sns.a;

import com.zalviro.sns.a.bean.ReleaseBean;
import com.zalviro.sns.api.ApiClient;
import com.zalviro.sns.ui.net.HttpConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.Callable;

/**
 * 后台发布日记（/v1/diary）：服务器给每张图片的上传授权存回草稿，返回结果 JSON；
 * 失败时异常信息为 "状态:提示"
 */
final class UploadSuccessCallback implements Callable<JSONObject> {
	private final ReleaseBeautifulDiaryActivity activity;

	UploadSuccessCallback(ReleaseBeautifulDiaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public JSONObject call() throws Exception {
		String body = new ApiClient(activity).requestWithParams(activity, HttpConfig.apiUrl + "/v1/diary?",
				activity.diaryBean.toParams(activity.token));
		// A null or empty body is reported as status 500.
		if (body == null || body.length() == 0) {
			throw new Exception("500:网络连接异常，请检查网络...");
		}
		JSONObject envelope = new JSONObject(body);
		String status = envelope.optString("status");
		// The status is compared as a string, so a numeric 200 still matches once optString turns
		// it into "200".
		if (!"200".equals(status)) {
			JSONObject message = envelope.optJSONObject("message");
			// Status 403 with msg "x" gives "403:x"; a missing message object gives "403:".
			throw new Exception(status + ":" + (message == null ? "" : message.optString("msg")));
		}
		JSONObject result = envelope.getJSONObject("result");
		JSONArray signs = result.optJSONArray("upYunSign");
		// Grants pair with releaseList by index; the loop stops at the shorter of the two, so
		// extras on either side are left untouched.
		for (int i = 0; signs != null && i < signs.length() && i < activity.releaseList.size(); i++) {
			JSONObject sign = signs.getJSONObject(i);
			ReleaseBean bean = activity.releaseList.get(i);
			bean.setTid(sign.optInt("tid"));
			bean.setPolicy(sign.optString("policy"));
			bean.setSignature(sign.optString("signature"));
			bean.setBucket(sign.optString("bucket"));
			// Each bean is written back through releaseDao as soon as its grant is set.
			activity.releaseDao.update(bean);
		}
		return result;
	}
}
