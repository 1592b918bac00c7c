/*
 * One parameter carrier shared by the tag-list, subscription and slideshow requests, holding
 * fields for all of them. It has no defaults or checks, so unset ints are 0 and unset strings are
 * null.
 */
package com.zalviro.sns.activity.request;

/**
 * 标签列表、订阅和幻灯片接口的请求参数
 */
public class ListRequest {

	private int act;
	private int page;
	private int pageSize;
	private int type;
	private int uid;
	private int tagId;
	private int position;
	/**
	 * Uses the capital-K tokenKey spelling, as CallbackRequest and FriendRequest do, not the
	 * tokenkey of the other request classes.
	 */
	private String tokenKey;
	private String poiId;
	private String cmd;

	public int getAct() {
		return act;
	}
	public void setAct(int act) {
		this.act = act;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getTagId() {
		return tagId;
	}
	public void setTagId(int tagId) {
		this.tagId = tagId;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getTokenKey() {
		return tokenKey;
	}
	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}
	public String getPoiId() {
		return poiId;
	}
	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
}
