/*
 * Plain carrier of the parameters for the share callback, image-publish callback and
 * cache-clearing requests. It has no logic, so unset ints stay 0 and unset strings stay null.
 */
package com.zalviro.sns.activity.request;

/**
 * 分享回调、发布图片回调和清除缓存接口的请求参数
 */
public class CallbackRequest {

	private int type;
	private int tid;
	private int tagId;
	private String app;
	private String url;
	/**
	 * Spelled tokenKey here but tokenkey in BindUmengRequest and DynamicInfoRequest, so accessor
	 * names differ between request classes.
	 */
	private String tokenKey;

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
	public int getTagId() {
		return tagId;
	}
	public void setTagId(int tagId) {
		this.tagId = tagId;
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
	public String getTokenKey() {
		return tokenKey;
	}
	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}
}
