/*
 * A wiki intro bean with read-only title and content, created with type code 20.
 */
package com.zalviro.sns.a.bean.topic;

/** 维客的简介 */
public class WikiIntroBean extends WikiBaseBean {

	private static final long serialVersionUID = 1L;

	private String title;

	private String content;
	
	public WikiIntroBean() {
		super();
		setType(20);
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

}
