/*
 * Serializable wrapper whose only content is a list of ReplyBean items, null until set.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

public class ReplyListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<ReplyBean> items;

	public List<ReplyBean> getItems() {
		return items;
	}
	public void setItems(List<ReplyBean> items) {
		this.items = items;
	}
}
