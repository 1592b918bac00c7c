/*
 * Shared envelope for API responses; subclasses such as MyDiaryResult add their own result field
 * on top of status and message.
 */
package com.zalviro.sns.a.bean.response;

import com.zalviro.sns.activity.bean.Message;

import java.io.Serializable;

/**
 * 接口返回的外层：status 与 message，result 由子类按接口定义
 */
public class ResultBase implements Serializable {

	private static final long serialVersionUID = 1L;
	private int status;
	private Message message;

	public int getStatus() {
		return status;
	}

	public Message getMessage() {
		return message;
	}
}
