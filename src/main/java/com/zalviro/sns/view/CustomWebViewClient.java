package com.zalviro.sns.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CustomWebViewClient extends WebViewClient {
	final CustomWebView webView;

	CustomWebViewClient(CustomWebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads the url in this same view, then reports the load as handled.
		view.loadUrl(url);
		return true;
	}
}
