package com.zalviro.sns.a.exception;

/**
 * The server answered with a status other than 200.
 */
public class NetWorkException extends YueniException {

	public NetWorkException(String detailMessage) {
		super(detailMessage);
	}
}
