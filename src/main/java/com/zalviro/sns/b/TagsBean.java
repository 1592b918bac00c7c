/*
 * Holds a tag's id, type and title together with integer x and y values as a plain Serializable
 * bean. Every field defaults to 0 or null until its setter is called.
 */
package com.zalviro.sns.b;

import java.io.Serializable;

public class TagsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int tagsid;
	private int tagsType;
	private String tagstitle;
	/**
	 * x and y are plain ints with no range checks, so any value, including negatives, is stored as
	 * given.
	 */
	private int x;
	private int y;

	public int getTagsType() {
		return tagsType;
	}

	public void setTagsType(int tagsType) {
		this.tagsType = tagsType;
	}

	public int getTagsid() {
		return tagsid;
	}

	public void setTagsid(int tagsid) {
		this.tagsid = tagsid;
	}

	public String getTagstitle() {
		return tagstitle;
	}

	public void setTagstitle(String tagstitle) {
		this.tagstitle = tagstitle;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

}
