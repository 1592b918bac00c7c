package com.zalviro.sns.adapter2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.util.ActivityIntents;

/**
 * 处理 zalviro:// 链接的 WebClient
 * 
 */
public final class LinkWebViewClient extends WebViewClient {
	final PostAdapter owner;
	
	public LinkWebViewClient(PostAdapter adapter){
		this.owner=adapter;
	}
	
	// 截取时跳过前缀及其后的一个分隔字符
	@Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
		if (url.startsWith("zalviro://userinfo")) {
			int p = Integer.parseInt(url.substring(19));
			ActivityIntents.startPreview(owner.context,MyProfileActivity.createIntent(owner.context, p));
		} else if (url.startsWith("zalviro://tagslist")) {
			int p = Integer.parseInt(url.substring(19));
			ActivityIntents.startPreview(owner.context, TagNoteListActivity
					.createTagIntent(owner.context, p, 0, 0, ""));
		} else if (url.startsWith("zalviro://thread")) {
			int p = Integer.parseInt(url.substring(17));
			ActivityIntents.startPreview(owner.context,ReplyListActivity
					.createIntent(owner.context, p, 1));
		}
		} catch (NumberFormatException e) {
		} catch (IndexOutOfBoundsException e) {
		}
		
		// Returning true for every URL means the WebView never navigates by itself, even for links
		// that match no prefix.
		return true;
	}
}
