/*
 * Wraps a list of GoodsBean.Items store entries in result. The list is kept as the given reference
 * and is null until setResult is called.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 同一商家的各门店
 */
public class OtherOrganizationBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<GoodsBean.Items> result;

	public List<GoodsBean.Items> getResult() {
		return result;
	}
	public void setResult(List<GoodsBean.Items> result) {
		this.result = result;
	}
}
