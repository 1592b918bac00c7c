/*
 * Serializable value holding one tag's title, numeric type, id, optional poiId and a settable
 * source string.
 */
package com.zalviro.sns.view.tag;

import java.io.Serializable;

/**
 * 一个标签：标题、类型(1普通 2好友 3帖子 4地点 5水印)、标签id、地点poiId
 */
public class TagItem implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	public String title;
	private int type;
	private int id;
	private String poiId;
	/**
	 * 标签来源，如 "tag"、"tag_tag"
	 */
	private String source;

	public TagItem(String title, int type, int id, String poiId) {
		this.title = title;
		this.type = type;
		this.id = id;
		this.poiId = poiId;
	}

	public int getType() {
		return type;
	}

	/** 分类标签的 code 即 id */
	public int getCode() {
		return id;
	}

	public int getId() {
		return id;
	}

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
