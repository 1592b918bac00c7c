/*
 * Checked exception that classifies a failed HTTP request with an int code. The constructors pair
 * that code with an optional message and cause, and getType returns it for callers to branch on.
 */
package com.zalviro.sns.o;

public class HttpRequestException extends Exception {
	private static final long serialVersionUID = -2914696702912899385L;
	
	/**
	 * Codes are zero or negative: 0 means unknown, -1 to -6 name specific failures, and JSON
	 * parsing is -11.
	 */
	public static final int UNKOWN_EXCEPTION = 0;
	public static final int NETWORK_UNAVAILABLE = -1;
	public static final int CONNECT_TIMEOUT = -2;
	public static final int UNLOGIN = -3;
	public static final int FILE_NOTFOUND = -4;
	public static final int READ_TIMEOUT = -5;
	public static final int HTTP_STATUS_ERROR = -6;
	public static final int JSON_PARSE_ERROR = -11;
	
	private int type;


	/**
	 * With no arguments, the type defaults to UNKOWN_EXCEPTION, that is 0.
	 */
	public HttpRequestException() {
		this(UNKOWN_EXCEPTION);
	}

	public HttpRequestException(int type) {
		this.type = type;
	}

	public HttpRequestException(int type, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.type = type;
	}

	public HttpRequestException(int type, String detailMessage) {
		super(detailMessage);
		this.type = type;
	}

	public HttpRequestException(int type, Throwable throwable) {
		super(throwable);
		this.type = type;
	}
	
	public int getType() {
		return this.type;
	}
	
}
