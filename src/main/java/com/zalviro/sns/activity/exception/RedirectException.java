/*
 * Checked ApiException subtype for status 300 replies; it adds only its type.
 */
package com.zalviro.sns.activity.exception;

/**
 * 300 没有更多数据
 */
public class RedirectException extends ApiException {

	private static final long serialVersionUID = 1L;

	public RedirectException(String detailMessage) {
		super(detailMessage);
	}

}
