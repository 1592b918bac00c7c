/*
 * Collects the fields of a post to publish, from text, tags and image data to token, ids and
 * pricing-related values; each is held exactly as given through setters, with no check that one
 * field agrees with another.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**发布帖子bean**/
public class ReleasePostBean  implements Serializable
{
	/**
	 * Fixed at 1L so serialized copies survive compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String post;
	private String tags;
	/**
	 * imgback is an int with no range limit; whatever the caller sets is returned unchanged.
	 */
	private int imgback;
	private String tokenkey;
	private String type;
	private int fid;
	private int accesslevel;
	/**
	 * imgcount is kept apart from imgdesc and imgInfo, so nothing here makes the count match the
	 * descriptions supplied.
	 */
	private int imgcount;
	private String imgdesc;
	private String imgInfo;
	private String title;
	private String organiaztion;
	/**
	 * citycode and surgerytime are free-form Strings, not parsed or validated here.
	 */
	private String citycode;
	private String surgerytime;
	/**
	 * price and appraise are whole ints; any unit or scale is left to the code that reads them.
	 */
	private int price;
	private int appraise;
	private int cid;

	public String getImgdesc() {
		return imgdesc;
	}
	
	public String getImgInfo() {
		return imgInfo;
	}

	public void setImgInfo(String imgInfo) {
		this.imgInfo = imgInfo;
	}

	public void setImgdesc(String imgdesc) {
		this.imgdesc = imgdesc;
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
	public int getImgback() {
		return imgback;
	}
	public void setImgback(int imgback) {
		this.imgback = imgback;
	}
	public String getTokenkey() {
		return tokenkey;
	}
	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
	}
	/** 模拟发布时为 1 */
	private int simulation;
	/**
	 * simulation stays 0 unless this setter is called.
	 */
	public void setSimulation(int simulation) {
		this.simulation = simulation;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getFid() {
		return fid;
	}
	public void setFid(int fid) {
		this.fid = fid;
	}
	public int getAccesslevel() {
		return accesslevel;
	}
	public void setAccesslevel(int accesslevel) {
		this.accesslevel = accesslevel;
	}
	public int getImgcount() {
		return imgcount;
	}
	public void setImgcount(int imgcount) {
		this.imgcount = imgcount;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOrganiaztion() {
		return organiaztion;
	}
	public void setOrganiaztion(String organiaztion) {
		this.organiaztion = organiaztion;
	}
	public String getCitycode() {
		return citycode;
	}
	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	public String getSurgerytime() {
		return surgerytime;
	}
	public void setSurgerytime(String surgerytime) {
		this.surgerytime = surgerytime;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getAppraise() {
		return appraise;
	}
	public void setAppraise(int appraise) {
		this.appraise = appraise;
	}
	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	
}
