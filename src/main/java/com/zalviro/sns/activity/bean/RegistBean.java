/*
 * Serializable holder for the replies to registration, verification-code and third-party login
 * calls, and also for values carried between registration pages. Every field is a plain value with
 * a getter and setter and no validation, so ints read as 0 and strings as null until something
 * sets them.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 注册、验证码、第三方登录的返回；strPhone、pwd、registerType 为注册流程中在页面间传递的本地值
 */
public class RegistBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int uid;
	private String tokenkey;
	private String face;
	private String nickname;
	private String mobile;
	private String msg;
	private String ticket;
	/**
	 * statuscode is a separate int from uid, so a reply can carry a status without any user
	 * identity filled in.
	 */
	private int statuscode;
	/**
	 * hasPassword is an int, not a boolean, so callers compare numbers; it reads 0 when the reply
	 * did not set it.
	 */
	private int hasPassword;
	private String strPhone;
	private String pwd;
	/**
	 * registerType is only an int with no range check; nothing in this class restricts which
	 * values it may hold.
	 */
	private int registerType;

	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getTokenkey() {
		return tokenkey;
	}
	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
	}
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public int getStatuscode() {
		return statuscode;
	}
	public void setStatuscode(int statuscode) {
		this.statuscode = statuscode;
	}
	public int getHasPassword() {
		return hasPassword;
	}
	public void setHasPassword(int hasPassword) {
		this.hasPassword = hasPassword;
	}
	public String getStrPhone() {
		return strPhone;
	}
	public void setStrPhone(String strPhone) {
		this.strPhone = strPhone;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public int getRegisterType() {
		return registerType;
	}
	public void setRegisterType(int registerType) {
		this.registerType = registerType;
	}
}
