/*
 * Sends location reports and post-publish requests through a UserService that calls back into this
 * presenter. Each result or error goes to the host page with the service's own operation code
 * unchanged, and cancellations stop here.
 */
package com.zalviro.sns.ui.presenter;

import android.content.Context;

import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.activity.bean.ReleasePostBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserService;

/**
 * 上报用户的位置（updateGeo），用 activity.loader.UserService；
 * 发帖时取各图片的上传授权（任务号 1101，LinkedList&lt;activity.bean.ReleaseBean&gt;），结果交给页面的 onTaskSuccess / onTaskFailure
 */
public class LocationPresenter implements ResultCallback {
	private final UserService service;
	private final BaseActivity host;

	public LocationPresenter(Context context, BaseActivity host) {
		this.host = host;
		service = new UserService(this, context);
	}

	public final void reportLocation(String token, float lat, float lng) {
		service.updateGeo(token, lat, lng);
	}

	/**
	 * Calls UserService.publishPost with the post and token, and the reply comes back through
	 * onSuccess or onError below.
	 */
	public final void requestUploadLocation(ReleasePostBean post, String token) {
		service.publishPost(post, token);
	}

	@Override
	public void onSuccess(int operation, Object result) {
		host.onTaskSuccess(operation, result);
	}

	@Override
	public void onError(int operation, Exception e) {
		host.onTaskFailure(operation, e);
	}

	@Override
	public void onCancelled(int operation) {
	}
}
