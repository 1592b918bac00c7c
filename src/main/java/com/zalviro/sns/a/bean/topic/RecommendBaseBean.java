/*
 * A shared base for recommendation modules: a title, plus a "more" entry made of an int flag, its
 * label and a cmd string. It sets no type code itself; subclasses such as RecommendTagBean and
 * SpecialTopicBean set their own.
 */
package com.zalviro.sns.a.bean.topic;

/**
 *	推荐话题、推荐用户等模块的bean的父类 
 */
public class RecommendBaseBean extends TopicBaseBean {

	private static final long serialVersionUID = 1L;
	
	private String title;

	private int more;
	
	private String moreTitle;
	
	private String cmd;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getMore() {
		return more;
	}

	public void setMore(int more) {
		this.more = more;
	}

	public String getMoreTitle() {
		return moreTitle;
	}

	public void setMoreTitle(String moreTitle) {
		this.moreTitle = moreTitle;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	
}
