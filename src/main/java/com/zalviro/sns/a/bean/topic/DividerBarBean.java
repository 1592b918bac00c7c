/*
 * A divider row bean holding a title and a display style, created with type code 16.
 */
package com.zalviro.sns.a.bean.topic;

public class DividerBarBean extends TopicBaseBean {

	private static final long serialVersionUID = 1L;

	private String title;

	/** 显示的样式。1.最新回复，2.全部评论 */
	private int style;
	
	private int latestReply;
	
	public DividerBarBean() {
		super();
		setType(16);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * There is no range check: values other than 1 and 2 are stored as given.
	 */
	public void setStyle(int style) {
		this.style = style;
	}

	public int getStyle() {
		return style;
	}

	public int getLatestReply() {
		return latestReply;
	}
	
}
