/*
 * Serializable holder for replies that carry only an int status and a Message; neither value is
 * checked here.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 只关心状态和消息的接口返回
 */
public class Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private int status;
	private Message message;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Message getMessage() {
		return message;
	}
	public void setMessage(Message message) {
		this.message = message;
	}
}
