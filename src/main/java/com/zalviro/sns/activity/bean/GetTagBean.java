/*
 * Describes one tag by id, title, type, count, URL string and poiid; an instance is created either
 * empty or from an id and title, and the rest is completed with setters.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

public class GetTagBean  implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int tagtype;
	private int tagcount;
	private String strUrl;
	private int tagid;
	private String tagtitle;
	/**
	 * Starts as an empty string rather than null, so getPoiid returns "" unless setPoiid is given
	 * null.
	 */
	private String poiid = "";
	
	/**
	 * Sets only tagid and tagtitle; tagtype and tagcount stay 0 and strUrl stays null.
	 */
	public GetTagBean(int tagid, String tagtitle) {
		this.tagid = tagid;
		this.tagtitle = tagtitle;
	}

	public GetTagBean() {
	}

	public int getTagtype() {
		return tagtype;
	}
	public void setTagtype(int tagtype) {
		this.tagtype = tagtype;
	}
	public int getTagcount() {
		return tagcount;
	}
	public void setTagcount(int tagcount) {
		this.tagcount = tagcount;
	}
	public String getStrUrl() {
		return strUrl;
	}
	public void setStrUrl(String strUrl) {
		this.strUrl = strUrl;
	}
	public int getTagid() {
		return tagid;
	}
	public void setTagid(int tagid) {
		this.tagid = tagid;
	}
	public String getTagtitle() {
		return tagtitle;
	}
	public void setTagtitle(String tagtitle) {
		this.tagtitle = tagtitle;
	}

	public String getPoiid() {
		return poiid;
	}

	public void setPoiid(String poiid) {
		this.poiid = poiid;
	}
	
	

}
