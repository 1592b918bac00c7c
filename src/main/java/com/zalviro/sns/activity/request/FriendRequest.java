/*
 * Carries the follow and unfollow parameters: the action, the target user id and the token.
 */
package com.zalviro.sns.activity.request;

/**
 * 关注/取消关注接口的请求参数
 */
public class FriendRequest {

	private int act;
	private int uid;
	private String tokenKey;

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
	public String getTokenKey() {
		return tokenKey;
	}
	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	/**
	 * 默认为关注(act 1)
	 */
	public void init() {
		// Calling init() after setAct replaces the chosen action with 1.
		act = 1;
	}
}
