/*
 * Mutable holder for the values reported after a share: a type code, two int ids, app and url
 * strings, and the token key. Accessors store and return values without checks, so 0 and null are
 * what an unset field reads as.
 */
package com.zalviro.sns.a.param;

public class ShareCallBackParams {
	private int type;
	private int tid;
	private int tagid;
	private String app;
	private String url;
	private String tokenkey;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getTagid() {
		return tagid;
	}

	public void setTagid(int tagid) {
		this.tagid = tagid;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTokenkey() {
		return tokenkey;
	}

	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
	}

}
