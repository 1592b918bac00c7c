/*
 * Checked ApiException subtype for status 401 replies; it adds nothing beyond its type.
 */
package com.zalviro.sns.activity.exception;

/**
 * 401 未登录或登录已失效
 */
public class UnauthorizedException extends ApiException {

	private static final long serialVersionUID = 1L;

	public UnauthorizedException(String detailMessage) {
		super(detailMessage);
	}

}
