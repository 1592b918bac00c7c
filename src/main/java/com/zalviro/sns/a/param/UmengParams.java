/*
 * Mutable bean that BindUmengService.bindUmeng fills before queuing it under ACTION_BIND_UMENG;
 * onConnect later hands it to UmengApi.bindUmeng. The shown service sets type, device_token,
 * channelid, appver and register, but never act, so act keeps its default of 0 on that path.
 * tokenkey stays null whenever an empty or null token is passed.
 */
package com.zalviro.sns.a.param;

public class UmengParams {

	private int act;
	private int type;
	private String device_token;// 友盟返回的Token
	private String channelid;// 渠道ID
	private String appver;// APP版本
	private int register;
	private String tokenkey;// 登录TOKEN

	public int getAct() {
		return act;
	}

	public void setAct(int act) {
		this.act = act;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDevice_token() {
		return device_token;
	}

	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getAppver() {
		return appver;
	}

	public void setAppver(String appver) {
		this.appver = appver;
	}

	public int getRegister() {
		return register;
	}

	public void setRegister(int register) {
		this.register = register;
	}

	public String getTokenkey() {
		return tokenkey;
	}

	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
	}

	

}
