/*
 * Shares text to WeChat friends or Moments through a Umeng social service and reports success to a
 * Handler with a type code. The static shareText and ShareResultListener are also used by
 * QQShared, so changes here affect both.
 */
package com.zalviro.sns.o.extra;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.zalviro.sns.R;
import com.zalviro.sns.view.PostOrigin;

/**
 * 微信好友、朋友圈分享。分享成功后向 handler 发送分享类型(未设置时好友为 1，朋友圈为 2)
 */
public class WeiXin {
	private final UMSocialService service;
	private final Context context;
	private final Handler handler;
	private PostOrigin tagtype = PostOrigin.POST;
	/**
	 * Zero means unset; a non-zero value replaces both defaults 1 and 2.
	 */
	private int type;

	public WeiXin(UMSocialService service, Context context, Handler handler) {
		this.service = service;
		this.context = context;
		this.handler = handler;
	}

	public void setTagtype(PostOrigin tagtype) {
		this.tagtype = tagtype;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** 分享到微信好友 */
	public void addWXFriendPlatform(String title, String content, String imageUrl, int tid) {
		share(SHARE_MEDIA.WEIXIN, type != 0 ? type : 1, title, content);
	}

	/** 分享到微信朋友圈 */
	public void addWXCirclePlatform(String title, String content, String imageUrl, int tid) {
		share(SHARE_MEDIA.WEIXIN_CIRCLE, type != 0 ? type : 2, title, content);
	}

	private void share(SHARE_MEDIA media, int what, String title, String content) {
		// The share text is set on the service before postShare, with a fresh listener carrying
		// this call's code.
		service.setShareContent(shareText(context, tagtype, title, content));
		service.postShare(context, media, new ShareResultListener(handler, what));
	}

	/**
	 * 设置页分享的是应用本身；其他来源分享标题和内容
	 */
	static String shareText(Context context, PostOrigin origin, String title, String content) {
		if (origin == PostOrigin.SETTING || (TextUtils.isEmpty(title) && TextUtils.isEmpty(content))) {
			return context.getString(R.string.settings_share_content);
		}
		// Title "A" and content "B" give "A：B"; an empty title gives just the content; a null
		// content after a title is appended as "null".
		return TextUtils.isEmpty(title) ? content : title + "：" + content;
	}

	/**
	 * 分享成功(200)时把分享类型交给 handler
	 */
	static final class ShareResultListener implements SnsPostListener {
		private final Handler handler;
		private final int what;

		ShareResultListener(Handler handler, int what) {
			this.handler = handler;
			this.what = what;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode) {
			// Only code 200 triggers a message; other codes, or a null handler, send nothing.
			if (eCode == 200 && handler != null) {
				handler.sendEmptyMessage(what);
			}
		}
	}
}
