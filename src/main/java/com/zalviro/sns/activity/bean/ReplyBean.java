/*
 * Serializable holder for one reply to a post: ids, author name and face URL, the reply text, a
 * long timeline value, and the list of users the reply refers to. It only stores values through
 * getters and setters and validates nothing.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子的一条回复，users 为被回复的用户
 */
public class ReplyBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int pid;
	private int tid;
	private int uid;
	private String nickname;
	private String faceUrl;
	private String post;
	/**
	 * timeline is a long, so it can hold values beyond int range; this class gives it no unit and
	 * does no conversion.
	 */
	private long timeline;
	/**
	 * users stays null until set, so code reading it must handle a null list as well as an empty
	 * one.
	 */
	private List<UserBean> users;

	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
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
	public String getFaceUrl() {
		return faceUrl;
	}
	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}
	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public long getTimeline() {
		return timeline;
	}
	public void setTimeline(long timeline) {
		this.timeline = timeline;
	}
	public List<UserBean> getUsers() {
		return users;
	}
	public void setUsers(List<UserBean> users) {
		this.users = users;
	}
}
