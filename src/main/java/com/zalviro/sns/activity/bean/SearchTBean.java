/*
 * Pairs a face image URL with a uid kept as a String, for one avatar in a search list.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

public class SearchTBean implements Serializable{

	/**搜索列表头像bean**/
	private static final long serialVersionUID = 1L;
	private String faceUrl;
	private String uid;
	public String getFaceUrl() {
		return faceUrl;
	}
	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
}
