/*
 * Base checked exception for error statuses in API replies; it only stores the message.
 */
package com.zalviro.sns.activity.exception;

/**
 * 接口返回状态异常的基类，消息为 "状态码:服务器消息"
 */
public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApiException(String detailMessage) {
		super(detailMessage);
	}

}
