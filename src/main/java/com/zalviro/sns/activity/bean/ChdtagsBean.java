/*
 * Holds one child tag of a tag detail: its id, title and URL, all kept as Strings with plain
 * getters and setters.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 标签详情下的子标签
 */
public class ChdtagsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tagid;
	private String tagtitle;
	private String tagurl;

	public String getTagid() {
		return tagid;
	}
	public void setTagid(String tagid) {
		this.tagid = tagid;
	}
	public String getTagtitle() {
		return tagtitle;
	}
	public void setTagtitle(String tagtitle) {
		this.tagtitle = tagtitle;
	}
	public String getTagurl() {
		return tagurl;
	}
	public void setTagurl(String tagurl) {
		this.tagurl = tagurl;
	}
}
