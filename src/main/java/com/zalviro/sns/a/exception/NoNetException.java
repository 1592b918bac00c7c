/*
 * Checked YueniException that validString throws for an empty reply or status 500.
 */
package com.zalviro.sns.a.exception;

public class NoNetException extends YueniException {

	public NoNetException(String detailMessage) {
		super(detailMessage);
	}

}
