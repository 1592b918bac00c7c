/*
 * Holds the string keys used to read and write app settings and session data in SharedPreferences.
 * The string value, not the field name, is what gets stored, so changing a value loses access to
 * data saved under the old one.
 */
package com.zalviro.sns.k;

/**
 * @类描述 ：全局保存的SharedPreferences key值
 * 
 */
public class PreferenceKey {
	/**
	 * 默认广告版本
	 */
	public static final String currSplashCode = "splashCode";
	
	/**
	 * 手机唯一号,渠道ID
	 */
	public static final String device_token = "device_token";

	public static final String currentVerion = "newverion";// 获取当前版本号

	public static final String imgUrl = "imgUrl";

	// 版本信息
	public static final String newVersionCode = "newVersionCode";
	public static final String apkVersionName = "apkVersionName";
	/**
	 * The keys for the current version use plain "versionCode" and "versionName", while the keys
	 * for the downloaded package start with "apk".
	 */
	public static final String currVersionCode = "versionCode";
	public static final String currVersionName = "versionName";
	public static final String apkVersionCode = "apkVersionCode";
	public static final String apkVersionUrl = "apkVersionUrl";
	public static final String apkVersionDescUrl = "apkVersionDescUrl";// 更新描述内容

	public static final String isLogin = "isLogin";
	public static final String isLoginout = "isLoginout";
	/**
	 * 第一次运行
	 */
	public static final String isFirstUse = "isFirstUse";

	/**
	 * 百度push的channeid
	 */
	public final static String channelid = "channelid";
	public static final String username = "username";

	/**查看大图的时候的质量*/
	public static final String CURRENT_READ_PIC_QUALITY="picquality";
	
	/** webview session配置 */
	public static final String countryList_ = "countryList_";
	public static final String webHost_ = "webHost_";
	public static final String webCookie_ = "webCookie_";

	/** 启用最新模板 */
	public static final String latamdateEnable = "latamdateEnable";

	public static final String telephone = "telephone";

	/**
	 * MultipleAdapter reads this to send with like requests, and falls back to an empty string
	 * when it is absent.
	 */
	public static final String toKen = "toKen";

	/**
	 * Stored as "uId", which differs from the field name.
	 */
	public static final String userId = "uId";

	/**微头像*/
	public static final String face="minface";

	/**关注数*/
	public static final String guanZhuCount="guanZhuCount";
	/**粉丝数*/
	public static final String dingYueCount="dingYueCount";

	public static final String favCount = "favCount";

	public static final String password = "password";
}
