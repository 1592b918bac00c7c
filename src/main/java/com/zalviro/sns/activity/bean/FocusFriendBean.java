/*
 * Carries the outcome of a follow or unfollow call: the uid it concerns and the friend flag, which
 * read 0 and false until set.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 关注/取消关注的结果
 */
public class FocusFriendBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int uid;
	private boolean friend;

	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public boolean isFriend() {
		return friend;
	}
	public void setFriend(boolean friend) {
		this.friend = friend;
	}
}
