/*
 * A serializable page of posts: items holds the PostBean entries and lastid an int cursor, both
 * set and read through plain accessors with no checks or copying.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

public class PostListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<PostBean> items;
	private int lastid;

	public List<PostBean> getItems() {
		return items;
	}
	public void setItems(List<PostBean> items) {
		this.items = items;
	}
	public int getLastid() {
		return lastid;
	}
	public void setLastid(int lastid) {
		this.lastid = lastid;
	}
}
