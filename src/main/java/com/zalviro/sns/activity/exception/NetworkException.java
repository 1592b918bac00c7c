/*
 * Checked ApiException subtype for status 500 replies; it only adds its type.
 */
package com.zalviro.sns.activity.exception;

/**
 * 500 服务器或网络错误
 */
public class NetworkException extends ApiException {

	private static final long serialVersionUID = 1L;

	public NetworkException(String detailMessage) {
		super(detailMessage);
	}

}
