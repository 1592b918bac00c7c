package com.umeng.socialize.exception;

/**
 * Stand-in for the Umeng social SDK: an authorization or sharing failure.
 */
public class SocializeException extends Exception {
	private final int errorCode;

	public SocializeException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
