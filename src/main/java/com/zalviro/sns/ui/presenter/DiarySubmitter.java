/*
 * Posts the image callback request for a diary through DiaryRequest, which reports back to this
 * presenter, and passes the outcome to the host page. Whatever operation code DiaryRequest answers
 * with, the host sees TASK_SUBMIT, and cancellations are not passed on.
 */
package com.zalviro.sns.ui.presenter;

import android.content.Context;

import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.activity.callback.ParamMap;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.DiaryRequest;
import com.zalviro.sns.util.net.upload.UploadCallback;

/**
 * 日记的图片都传完后通知服务器（imgCallback），日记随之发布；结果以任务号 3100
 * （a.bean.PostListBean）交给页面的 onTaskSuccess / onTaskFailure
 */
public class DiarySubmitter implements ResultCallback {
	public static final int TASK_SUBMIT = 3100;
	private final Context context;
	private final BaseActivity host;
	private final DiaryRequest request;

	public DiarySubmitter(Context context, BaseActivity host) {
		this.context = context;
		this.host = host;
		this.request = new DiaryRequest(this, context);
	}

	public final void submit(int tid, UploadCallback callback) {
		// Reads the token saved under the key toKen in the zalviro preferences. If none is saved,
		// the request goes out with an empty token.
		submitDiary(tid, context.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("toKen", ""));
	}

	/** 同 submit，token 由页面给出 */
	public final void submitDiary(int tid, String token) {
		ParamMap params = new ParamMap();
		// The id is sent as a string, so tid 42 becomes "42".
		params.put("tid", "" + tid);
		params.put("tokenkey", token);
		request.post(DiaryRequest.IMG_CALLBACK, params);
	}

	@Override
	public void onSuccess(int operation, Object result) {
		host.onTaskSuccess(TASK_SUBMIT, result);
	}

	@Override
	public void onError(int operation, Exception e) {
		host.onTaskFailure(TASK_SUBMIT, e);
	}

	@Override
	public void onCancelled(int operation) {
	}
}
