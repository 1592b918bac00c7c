package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;

/**
 * Stand-in for the Umeng social SDK: QQ/WeChat sign-in and sharing.
 */
public interface UMSocialService {
	/**
	 * Umeng's real interface has many more methods than these.
	 */
	void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener);

	void setShareContent(String content);

	String getShareContent();

	void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener);

	void dismissShareBoard();
}
