/*
 * Mutable holder for a query with an action and a type code, user and tag ids, paging, a position,
 * a poiid string, cmd and the token key. Each field has a getter and setter that store values as
 * given, with no range checks, so a page or pagesize of 0 or below passes through unchanged.
 */
package com.zalviro.sns.a.param;

public class ShutfflingParams {
	private int act;
	private int type;
	private int uid;
	private int tagid;
	private int page;
	private int pagesize;
	private int position;
	/**
	 * poiid is kept as a String while the other ids here are ints, so it is carried as text and
	 * never parsed.
	 */
	private String poiid;
	private String cmd;
	private String tokenkey;

	public int getAct() {
		return act;
	}

	public void setAct(int act) {
		this.act = act;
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

	public int getTagid() {
		return tagid;
	}

	public void setTagid(int tagid) {
		this.tagid = tagid;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getPoiid() {
		return poiid;
	}

	public void setPoiid(String poiid) {
		this.poiid = poiid;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getTokenkey() {
		return tokenkey;
	}

	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
	}

}
