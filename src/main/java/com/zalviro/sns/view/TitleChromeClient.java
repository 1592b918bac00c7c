/*
 * Chrome client whose title callback only runs the WebChromeClient default, so page titles go
 * unused here.
 */
package com.zalviro.sns.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TitleChromeClient extends WebChromeClient {
	final CustomWebView webView;

	TitleChromeClient(CustomWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
