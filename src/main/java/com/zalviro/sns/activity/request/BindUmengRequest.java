/*
 * Holds the parameters of the Umeng push device-binding request. Setters fill the fields, init()
 * sets type and register to 1, and finish() copies the current app version from ApiClient. Any
 * value passed to setAppVersion is overwritten when finish() runs.
 */
package com.zalviro.sns.activity.request;

import com.zalviro.sns.api.ApiClient;

/**
 * 友盟推送设备绑定接口的请求参数
 */
public class BindUmengRequest {

	private int type;
	private int register;
	private String deviceToken;
	private String channelId;
	private String deviceId;
	private String appVersion;
	private String tokenkey;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getRegister() {
		return register;
	}
	public void setRegister(int register) {
		this.register = register;
	}
	public String getDeviceToken() {
		return deviceToken;
	}
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getTokenkey() {
		return tokenkey;
	}
	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
	}

	/**
	 * type 1 为 Android，register 1 为注册/登录后绑定
	 */
	public void init() {
		// Without init() both ints keep Java's default of 0.
		type = 1;
		register = 1;
	}

	/**
	 * 带上应用版本
	 */
	public void finish() {
		// Reads the static field at call time, so a later change to ApiClient.appVersion does not
		// reach an object that has already finished.
		appVersion = ApiClient.appVersion;
	}
}
