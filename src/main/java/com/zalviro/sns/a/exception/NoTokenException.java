/*
 * Checked YueniException that validString throws when a reply carries status 401.
 */
package com.zalviro.sns.a.exception;

/**
 * token失效
 */
public class NoTokenException extends YueniException {

	public NoTokenException(String detailMessage) {
		super(detailMessage);
	}

}
