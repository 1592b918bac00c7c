/*
 * Result of one picture upload, holding status and url, both with getters only.
 */
package com.zalviro.sns.a.bean;

import java.io.Serializable;

/**
 * 一张图片上传的结果：status 200 时 url 为图片在图床上的路径
 */
public class UpPicSucBean implements Serializable {
	private int status;
	private String url;

	public int getStatus() {
		return status;
	}

	public String getUrl() {
		return url;
	}
}
