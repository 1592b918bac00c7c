/*
 * Holds one user entry for fan, followed and liked-by lists: an id, a nickname, two avatar fields,
 * a level and two friendship flags. Every field is read and written through plain getters and
 * setters, with no checks.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 粉丝/关注/点赞用户
 */
public class FansBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int uid;
	private String nickname;
	private String face;
	private String faceUrl;
	private int level;
	/**
	 * friend and friendStatus are independent fields, so setting one leaves the other unchanged.
	 */
	private boolean friend;
	private boolean friendStatus;

	/**
	 * Leaves every field at its default: uid and level 0, strings null, both flags false.
	 */
	public FansBean() {
	}

	/**
	 * 只带 uid 和头像的用户，如点赞后加进点赞列表的自己
	 */
	public FansBean(int uid, String faceUrl) {
		// Only uid and faceUrl are filled, so getNickname and getFace return null and getLevel
		// returns 0 for an entry built this way.
		this.uid = uid;
		this.faceUrl = faceUrl;
	}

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
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public String getFaceUrl() {
		return faceUrl;
	}
	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public boolean isFriend() {
		return friend;
	}
	public void setFriend(boolean friend) {
		this.friend = friend;
	}
	public boolean isFriendStatus() {
		return friendStatus;
	}
	public void setFriendStatus(boolean friendStatus) {
		this.friendStatus = friendStatus;
	}
}
