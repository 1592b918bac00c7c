/*
 * Checked YueniException that validString throws for status 300, with text "status:msg".
 */
package com.zalviro.sns.a.exception;

/**
 * 没有更多数据
 */
public class NotMoreException extends YueniException {

	public NotMoreException(String detailMessage) {
		super(detailMessage);
	}

}
