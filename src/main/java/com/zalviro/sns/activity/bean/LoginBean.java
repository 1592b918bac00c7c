/*
 * Stores the signed-in user's uid, tokenkey, face and minface strings and mobile, each exposed
 * through a plain getter and setter pair.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

public class LoginBean implements Serializable{

	/**登陆信息bean**/
	private static final long serialVersionUID = 211054714411360921L;
	/**
	 * uid is an int here, while SearchTBean keeps its uid as a String, so values moved between
	 * them need conversion.
	 */
	private int uid;
	private String tokenkey;
	private String face;
	private String minface;
	private String mobile;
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
	public String getMinface() {
		return minface;
	}
	public void setMinface(String minface) {
		this.minface = minface;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
}
