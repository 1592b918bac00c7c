/*
 * Plain request holder for the post, reply, follow, activity and app-config calls. Callers fill
 * only the fields their call needs; the rest stay null or 0. It has getters and setters only and
 * validates nothing.
 */
package com.zalviro.sns.activity.params;

/**
 * 帖子、回复、关注、活动和应用配置接口的请求参数
 */
public class PostParams {

	/**
	 * The ten int fields read 0 when unset, so nothing here tells an unset value from an explicit
	 * 0.
	 */
	private int act;
	private int cid;
	/**
	 * page and pageSize have no bounds check; a pageSize of 0 or a negative page is stored as
	 * given.
	 */
	private int page;
	private int pageSize;
	private int tagId;
	private int tid;
	private int uid;
	private int lastId;
	private int pid;
	private int actId;
	private String tokenKey;
	/**
	 * menu, cmd, captcha and conCode are free strings, stored unchanged and null until set.
	 */
	private String menu;
	private String cmd;
	private String captcha;
	private String conCode;
	/**
	 * length is a String rather than an int, so it is kept exactly as the caller formats it.
	 */
	private String length;

	public int getAct() {
		return act;
	}
	public void setAct(int act) {
		this.act = act;
	}
	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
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
	public int getTagId() {
		return tagId;
	}
	public void setTagId(int tagId) {
		this.tagId = tagId;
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
	public int getLastId() {
		return lastId;
	}
	public void setLastId(int lastId) {
		this.lastId = lastId;
	}
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public int getActId() {
		return actId;
	}
	public void setActId(int actId) {
		this.actId = actId;
	}
	public String getTokenKey() {
		return tokenKey;
	}
	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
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
	public String getCaptcha() {
		return captcha;
	}
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
	public String getConCode() {
		return conCode;
	}
	public void setConCode(String conCode) {
		this.conCode = conCode;
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
}
