/*
 * Shares text to QQ or Qzone through a Umeng social service and reports success to a Handler,
 * reusing WeiXin's text building and result listener.
 */
package com.zalviro.sns.o.extra;

import android.content.Context;
import android.os.Handler;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.view.PostOrigin;

/**
 * QQ好友、QQ空间分享。分享成功后向 handler 发送分享类型(未设置时QQ为 3，QQ空间为 4)
 */
public class QQShared {
	private final UMSocialService service;
	private final Context context;
	private final Handler handler;
	private PostOrigin tagtype = PostOrigin.POST;
	/**
	 * Zero means unset; any non-zero value replaces both defaults, so setType(7) makes either
	 * share send 7.
	 */
	private int type;

	public QQShared(UMSocialService service, Context context, Handler handler) {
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

	/** 分享到QQ好友 */
	public void setShardQQ(String title, String content, String imageUrl, int tid) {
		share(SHARE_MEDIA.QQ, type != 0 ? type : 3, title, content);
	}

	/** 分享到QQ空间 */
	public void shardQQZone(String title, String content, String imageUrl, int tid) {
		share(SHARE_MEDIA.QZONE, type != 0 ? type : 4, title, content);
	}

	private void share(SHARE_MEDIA media, int what, String title, String content) {
		// The content is set on the service before postShare is called, and a fresh listener
		// carries this call's code.
		service.setShareContent(WeiXin.shareText(context, tagtype, title, content));
		service.postShare(context, media, new WeiXin.ShareResultListener(handler, what));
	}
}
