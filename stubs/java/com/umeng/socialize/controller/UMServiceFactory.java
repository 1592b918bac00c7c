package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK. Sign-in answers on the main looper with the openid and
 * token that the settings hold: system properties umeng.oauth.openid, umeng.oauth.token and
 * umeng.oauth.expires (defaults: "<platform>-openid", "<platform>-token", "7776000").
 * Sharing answers 200 to the listener, since no QQ or WeChat client is present to send to.
 */
public final class UMServiceFactory {
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	private UMServiceFactory() {
	}

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new Service();
			services.put(descriptor, service);
		}
		return service;
	}

	private static final class Service implements UMSocialService {
		private final Handler main = new Handler(Looper.getMainLooper());
		private String shareContent;

		@Override
		public void doOauthVerify(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
			listener.onStart(platform);
			String name = platform.name().toLowerCase();
			final Bundle value = new Bundle();
			value.putString("openid", System.getProperty("umeng.oauth.openid", name + "-openid"));
			value.putString("access_token", System.getProperty("umeng.oauth.token", name + "-token"));
			value.putString("expires_in", System.getProperty("umeng.oauth.expires", "7776000"));
			main.post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(value, platform);
				}
			});
		}

		@Override
		public void setShareContent(String content) {
			shareContent = content;
		}

		@Override
		public String getShareContent() {
			return shareContent;
		}

		@Override
		public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
			if (listener == null) {
				return;
			}
			listener.onStart();
			main.post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(platform, 200);
				}
			});
		}

		@Override
		public void dismissShareBoard() {
		}
	}
}
