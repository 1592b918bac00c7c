package com.zalviro.sns.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.util.LogUtils;

final class WebViewUrlClient extends WebViewClient {
	final WebViewActivity activity;

	WebViewUrlClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtils.i("url:" + url);
		if (url.startsWith("zalviro://talent")
				&& activity.pageType == 3) {
			activity.finish();
			return true;
		}

		// Returning true after loadUrl means links are never handed to another app.
		view.loadUrl(url);
		return true;
	}
}
