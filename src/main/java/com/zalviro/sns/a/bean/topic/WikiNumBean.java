package com.zalviro.sns.a.bean.topic;

/** 维客的数字，当前状态，点击量之类的 */
public class WikiNumBean extends WikiBaseBean {

	/**
	 * Type code 21, next to WikiIntroBean's 20.
	 */
	public WikiNumBean() {
		super();
		setType(21);
	}
}
