/*
 * Holds one parsed reply: status, its copy in code, an optional message, and either one data
 * object or a dataList.
 */
package com.zalviro.sns.h;

import com.zalviro.sns.activity.bean.Message;

import java.io.Serializable;
import java.util.List;

public class Response<T> implements Serializable {
	private static final long serialVersionUID = 5685436363626302889L;
	
	public static final int NETWORK_ERROR = -1;
	
	public int status;
	public int code;
	public T data;
	public List<T> dataList;
	public Message message;
}
