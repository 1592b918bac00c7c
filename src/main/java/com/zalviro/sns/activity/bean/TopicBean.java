/*
 * Holds a topic's type, title, image URL, cmd, tag id and tid; type, title and cmd have getters
 * but no setters here, so they keep their defaults of 0, null and null unless filled by other
 * means.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**话题bean**/
public class TopicBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int type;
	private String title;
	private String imgUrl;
	private String cmd;
	private int tagid;
	private int tid;
	
	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}


	public String getCmd() {
		return cmd;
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

	
}
