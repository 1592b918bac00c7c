/*
 * Pairs a message text with an int level. The class does nothing with level itself, so any special
 * handling of a particular level happens in the code that reads it.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 接口返回的 message 对象，level 为 4 时以通知显示
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;
	private String msg;
	private int level;

	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
}
