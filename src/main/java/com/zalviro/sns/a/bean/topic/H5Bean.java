/*
 * A bean for an H5 web item: a type saying how it opens, its URL and data payload, a height, a
 * title and a style, created with type code 4.
 */
package com.zalviro.sns.a.bean.topic;

public class H5Bean extends TopicBaseBean {

	private static final long serialVersionUID = 1L;

	/** H5类型。
	 * H5 type. 1-app内打开, 2-app外打开, 3-小视频 */
	private int h5Type;
	
	/**
	 * It starts as an empty string, so getH5Url gives "" rather than null until set;
	 * setH5Url(null) still stores null.
	 */
	private String h5Url = "";
	
	private String h5Data;

	private int height;
	
	private String title;

	private int style;

	public H5Bean() {
		super();
		setType(4);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public int getStyle() {
		return style;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	
	public void setH5Type(int h5Type) {
		this.h5Type = h5Type;
	}

	public int getH5Type() {
		return h5Type;
	}

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public void setH5Data(String h5Data) {
		this.h5Data = h5Data;
	}

	public String getH5Data() {
		return h5Data;
	}
	
}
