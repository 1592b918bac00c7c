/*
 * Mutable holder for the values of a posts query: paging numbers, several int ids, an action code,
 * string command fields and the token key. Every field has a plain getter and setter with no
 * validation, so an unset int reads 0 and an unset string reads null, and whoever sends these
 * values decides how those defaults are treated.
 */
package com.zalviro.sns.a.param;

public class PostsParams {
	private int act;
	private int page;
	private int pagesize;
	private int tagid;
	private int tid;
	private int uid;
	private int pid;
	/**
	 * lastid sits beside page and pagesize, so one instance can carry both a page number and a
	 * last-seen id; nothing here makes them exclusive.
	 */
	private int lastid;
	private String menu;
	private String cmd;
	private String tokenkey;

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

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getTagid() {
		return tagid;
	}

	public void setTagid(int tagid) {
		this.tagid = tagid;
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

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getLastid() {
		return lastid;
	}

	public void setLastid(int lastid) {
		this.lastid = lastid;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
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
