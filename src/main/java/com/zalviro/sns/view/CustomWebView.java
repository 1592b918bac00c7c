/*
 * Activity that shows one web page: onCreate enables JavaScript and attaches CustomWebViewClient
 * and TitleChromeClient before loading the "url" extra, so both handle the first load. Without the
 * extra, nothing is loaded.
 */
package com.zalviro.sns.view;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.BaseActivity;

/**
 * 网页浏览页，extra "url" 为要打开的地址；页内链接在本页打开
 */
public class CustomWebView extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		getAppActionBar().showDefaultIcon();
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new CustomWebViewClient(this));
		webView.setWebChromeClient(new TitleChromeClient(this));
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onItemClick2(ActionBar bar, android.view.View view, int itemId) {
		// Only the left action bar container closes the page; other items are ignored.
		if (itemId == R.id.frame_actionbar_left_container) {
			exitActivity();
		}
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
