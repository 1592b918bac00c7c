/*
 * Static wrappers around Umeng's MobclickAgent analytics calls and the social service lookup, plus
 * the channel value taken from the build flavor.
 */
package com.zalviro.sns.o.extra;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计、分享的入口
 */
public class Umeng {

	/**
	 * Descriptor key passed to UMServiceFactory for the social service.
	 */
	private static final String DESCRIPTOR = "com.umeng.share";

	/**
	 * 初始化友盟，返回渠道号
	 */
	public static String initUmeng(Context context) {
		// Turns off MobclickAgent's automatic per-activity duration tracking before the channel is
		// returned.
		MobclickAgent.openActivityDurationTrack(false);
		return setChannel();
	}

	/**
	 * 当前安装包的渠道号
	 */
	public static String setChannel() {
		// It only returns the build flavor; no state is changed.
		return BuildConfig.FLAVOR;
	}

	public static UMSocialService getUMSocialService() {
		return UMServiceFactory.getUMSocialService(DESCRIPTOR);
	}

	public static HashMap<String, String> getEventHashMap() {
		// A new empty map for event attributes, to fill and pass to onEvent.
		return new HashMap<String, String>();
	}

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		MobclickAgent.onEvent(context, eventId, map);
	}

	/**
	 * onResume and onPause forward straight to MobclickAgent with the given context.
	 */
	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}
}
