/*
 * Checked ApiException subtype for status 400 replies; it adds nothing but its type.
 */
package com.zalviro.sns.activity.exception;

/**
 * 400 参数错误或业务错误
 */
public class BadRequestException extends ApiException {

	private static final long serialVersionUID = 1L;

	public BadRequestException(String detailMessage) {
		super(detailMessage);
	}

}
