/*
 * Forwards page start and finish in the verification WebView to the activity's loading indicator.
 * Each callback lets WebViewClient run its default handling first.
 */
package com.zalviro.sns.a;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 真伪查询网页加载时显示加载中，加载完隐藏
 */
class VerifyWebViewClient extends WebViewClient {
	private final ShowVerifyResultActivity activity;

	VerifyWebViewClient(ShowVerifyResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.setLoadingVisible(false);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.setLoadingVisible(true);
	}
}
