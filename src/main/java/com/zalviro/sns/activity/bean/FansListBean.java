/*
 * Wraps a list of FansBean entries that is stored and returned as the same reference, and is null
 * until setItems runs.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

public class FansListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<FansBean> items;

	public List<FansBean> getItems() {
		return items;
	}
	public void setItems(List<FansBean> items) {
		this.items = items;
	}
}
