/*
 * Forwards sticker list requests to a BannerTask that is built with this presenter as its
 * callback. Each result or error goes to the host page with the request code it came with.
 */
package com.zalviro.sns.ui.presenter;

import android.content.Context;

import com.zalviro.sns.a.BaseActivity;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.BannerTask;

/**
 * 水印(贴纸)列表：loadData 为某一位置的列表(请求 3200)，loadBanners 为更多水印(请求 3201)。
 * 结果交给页面的 onSuccess / onError，请求由 BannerTask 发出。
 */
public class BannerListPresenter implements ResultCallback {

	private final BaseActivity host;
	private final BannerTask task;

	public BannerListPresenter(Context context, BaseActivity host) {
		this.host = host;
		this.task = new BannerTask(this, context);
	}

	public void loadData(int position, String token) {
		task.loadStickers(position, token);
	}

	public void loadBanners(String token, String more) {
		task.loadMoreStickers(token, more);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		host.onSuccess(requestCode, result);
	}

	@Override
	public void onError(int requestCode, Exception e) {
		host.onError(requestCode, e);
	}

	/**
	 * Cancelled requests reach neither onSuccess nor onError on the host.
	 */
	@Override
	public void onCancelled(int requestCode) {
	}
}
