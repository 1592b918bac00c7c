/*
 * Plain request holder for account, profile, posting and complaint calls. Callers set only the
 * fields their call needs, and the rest stay null or 0. It has getters and setters only and
 * performs no validation.
 */
package com.zalviro.sns.activity.request;

/**
 * 账号、个人信息、发帖和举报接口的请求参数，字段名即接口参数名
 */
public class ApiRequest {

	/**
	 * act is an int with no range check; it reads 0 until set, so an unset act looks the same as
	 * an explicit 0.
	 */
	private int act;
	private String mobile;
	private String password;
	private String oldPassword;
	private String nickname;
	private String ticket;
	private String ticketPassword;
	private String tokenKey;
	/**
	 * accessToken, openId, mediaType and expiresIn are all Strings, so even expiresIn is kept as
	 * text and never parsed here.
	 */
	private String accessToken;
	private String openId;
	private String mediaType;
	private String expiresIn;
	private String format;
	/**
	 * id, tid and pid are ints and read as 0 when unset; nothing here tells an unset id from a
	 * zero one.
	 */
	private int id;
	private int tid;
	private int pid;
	private String post;
	/**
	 * tags, imgback and complain are single Strings, so any list they carry must already be joined
	 * by the caller.
	 */
	private String tags;
	private String imgback;
	private String complain;

	public int getAct() {
		return act;
	}
	public void setAct(int act) {
		this.act = act;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getOldPassword() {
		return oldPassword;
	}
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public String getTicketPassword() {
		return ticketPassword;
	}
	public void setTicketPassword(String ticketPassword) {
		this.ticketPassword = ticketPassword;
	}
	public String getTokenKey() {
		return tokenKey;
	}
	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getMediaType() {
		return mediaType;
	}
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
	public String getExpiresIn() {
		return expiresIn;
	}
	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getImgback() {
		return imgback;
	}
	public void setImgback(String imgback) {
		this.imgback = imgback;
	}
	public String getComplain() {
		return complain;
	}
	public void setComplain(String complain) {
		this.complain = complain;
	}
}
