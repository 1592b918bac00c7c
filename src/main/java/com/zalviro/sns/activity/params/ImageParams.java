/*
 * Plain request holder for replying to a post: thread id, reply text, users and token, with no
 * validation.
 */
package com.zalviro.sns.activity.params;

/**
 * 回复帖子接口的请求参数
 */
public class ImageParams {

	private int tid;
	private String post;
	/**
	 * users starts as an empty string rather than null, so getUsers returns "" when no users were
	 * set.
	 */
	private String users = "";
	private String tokenKey;

	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public String getUsers() {
		return users;
	}
	public void setUsers(String users) {
		this.users = users;
	}
	public String getTokenKey() {
		return tokenKey;
	}
	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}
}
