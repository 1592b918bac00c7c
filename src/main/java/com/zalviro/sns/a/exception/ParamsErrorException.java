/*
 * Checked YueniException that validString throws when a reply carries status 400.
 */
package com.zalviro.sns.a.exception;

/**
 *  参数错误
 */
public class ParamsErrorException extends YueniException  {

	public ParamsErrorException(String detailMessage) {
		super(detailMessage);
	}

}
