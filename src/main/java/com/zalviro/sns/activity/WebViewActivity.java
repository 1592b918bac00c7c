/*
 * Loads one help page from the server's h5 directory, chosen by the "pageType" extra, which
 * indexes both PAGES and TITLES. JavaScript is on, and page navigation goes through
 * WebViewUrlClient.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.zalviro.sns.R;
import com.zalviro.sns.ui.net.HttpConfig;

/**
 * 网页说明页：0 用户协议，2 经验等级说明，3 达人说明，4 使用技巧，5 经期说明
 */
public class WebViewActivity extends BaseActivity {
	/**
	 * PAGES and TITLES are parallel arrays; a new page needs an entry at the same index in both.
	 */
	private static final String[] PAGES = { "agreement", "", "experience", "talent", "skill", "menses" };
	private static final int[] TITLES = { R.string.webview_title_agreement, 0, R.string.webview_title_experience,
			R.string.webview_title_talent, R.string.webview_title_skill, R.string.webview_title_menses };

	int pageType;
	private WebView webView;

	public static Intent createIntent(Context context, int pageType) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("pageType", pageType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		pageType = getIntent().getIntExtra("pageType", 0);
		// Out-of-range indexes and the empty slot at 1 fall back to 0, so pageType 1 or 7 both
		// show the agreement page.
		if (pageType < 0 || pageType >= PAGES.length || PAGES[pageType].length() == 0) {
			pageType = 0;
		}
		getAppActionBar().showDefaultIcon();
		getAppActionBar().setTitleText(getString(TITLES[pageType]));
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewUrlClient(this));
		// 页面放在服务器的 h5 目录下
		webView.loadUrl(HttpConfig.apiUrl + "/h5/" + PAGES[pageType] + ".html");
	}

	@Override
	public void onItemClick2(com.zalviro.sns.view.ActionBar bar, android.view.View view, int itemId) {
		// Only the left action-bar container closes the page; other items are ignored.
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
