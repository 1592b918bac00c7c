/*
 * Serializable base holding a single int type with its getter and setter; EntranceBaseBean and
 * WikiBaseBean extend it.
 */
package com.zalviro.sns.a.bean.topic;

import java.io.Serializable;

/**
 * 话题列表各类条目的基类，type 为条目的显示类型
 */
public class TopicBaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
