/*
 * Mutable holder for the values of many user requests: int ids and an action code, phone and
 * password strings, profile text, account-link strings, media and complaint strings, and the token
 * key. Accessors store and return values without checks, so an unset int reads 0 and an unset
 * string reads null.
 */
package com.zalviro.sns.a.param;

public class UserParam {
	/**
	 * act is stored like any other field; nothing in this class ties which other fields must be
	 * set to its value.
	 */
	private int act;
	private int uid;
	private int tid;
	private int pid;
	private int gender;
	private String strPhone;
	private String strPassword;
	/**
	 * ticketCode is carried as an opaque string; this class neither checks nor clears it after
	 * use.
	 */
	private String ticketCode;
	private String nickname;
	private String signature;
	private String oldpwd;
	private String openid;
	private String accesstoken;
	/**
	 * expires_in is a String, so the value is carried as received rather than parsed into a
	 * number; its name is kept as is in getExpires_in and setExpires_in.
	 */
	private String expires_in;
	private String mediatype;
	private String format;
	private String complain;
	private String imgback;
	private String post;
	private String tags;
	/**
	 * Like every other field here, tokenkey has no default beyond null and must be set by the
	 * caller before the object is sent.
	 */
	private String tokenkey;

	public int getAct() {
		return act;
	}

	public void setAct(int act) {
		this.act = act;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getGender() {
		return gender;
	}

	public String getStrPhone() {
		return strPhone;
	}

	public void setStrPhone(String strPhone) {
		this.strPhone = strPhone;
	}

	public String getStrPassword() {
		return strPassword;
	}

	public void setStrPassword(String strPassword) {
		this.strPassword = strPassword;
	}

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSignature() {
		return signature;
	}

	public String getOldpwd() {
		return oldpwd;
	}

	public void setOldpwd(String oldpwd) {
		this.oldpwd = oldpwd;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}

	public String getMediatype() {
		return mediatype;
	}

	public void setMediatype(String mediatype) {
		this.mediatype = mediatype;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getComplain() {
		return complain;
	}

	public void setComplain(String complain) {
		this.complain = complain;
	}

	public String getImgback() {
		return imgback;
	}

	public void setImgback(String imgback) {
		this.imgback = imgback;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTokenkey() {
		return tokenkey;
	}

	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
	}

}
