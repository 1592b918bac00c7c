/*
 * Common checked parent of the service errors; all three constructors pass straight to Exception.
 */
package com.zalviro.sns.a.exception;

public class YueniException extends Exception {
	
	public YueniException(){
		super();
	}
	
	public YueniException(Throwable throwable){
		super(throwable);
	}
	
	public YueniException(String detailMessage){
		super(detailMessage);
	}

}
