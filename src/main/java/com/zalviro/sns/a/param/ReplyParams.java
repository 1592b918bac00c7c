/*
 * Mutable request holder in which post and users start as empty strings rather than null, while
 * tid stays 0 and tokenkey null until they are set.
 */
package com.zalviro.sns.a.param;

public class ReplyParams {
	private String post = "";
	private String users = "";
	private int tid;// 帖子id
	private String tokenkey;// 登录TOKEN

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getTokenkey() {
		return tokenkey;
	}

	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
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

}
