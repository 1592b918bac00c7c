/*
 * Connects a page's DataCallback to a ShopRequest it builds with itself as the ResultCallback; the
 * order request is delegated, and success and error return to the page unchanged.
 */
package com.zalviro.sns.activity.presenter;

import android.content.Context;

import com.zalviro.sns.activity.callback.DataCallback;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ShopRequest;

/**
 * 写日记前取我的订单（1508，OrderBean.OrderListBean），用来关联订单
 */
public class DiaryInfoPresenter implements ResultCallback {
	private final DataCallback callback;
	private final ShopRequest request;

	public DiaryInfoPresenter(Context context, DataCallback callback) {
		this.callback = callback;
		this.request = new ShopRequest(this, context);
	}

	public final void requestOrderList(String token) {
		request.requestOrderList(token);
	}

	@Override
	public void onSuccess(int operation, Object result) {
		callback.onSuccess(operation, result);
	}

	@Override
	public void onError(int operation, Exception e) {
		callback.onError(operation, e);
	}

	/**
	 * Cancellations are not forwarded, so for a cancelled request the page receives neither
	 * success nor error.
	 */
	@Override
	public void onCancelled(int operation) {
	}
}
