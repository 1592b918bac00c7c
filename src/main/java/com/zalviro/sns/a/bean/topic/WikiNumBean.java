/*
 * A wiki bean pairing a name with a number, with getters only, created with type code 21.
 */
package com.zalviro.sns.a.bean.topic;

/** 维客的数字，当前状态，点击量之类的 */
public class WikiNumBean extends WikiBaseBean {

	private String name;

	private int num;

	public WikiNumBean() {
		super();
		setType(21);
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}
}
