/*
 * Serializable pair of a user id and nickname, used inside ReplyBean's users list; no validation.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 回复中被@的用户
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int uid;
	private String nickname;

	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
