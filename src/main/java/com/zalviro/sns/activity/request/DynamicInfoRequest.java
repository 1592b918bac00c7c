/*
 * Carries paging, type and token parameters for the activity and reminder list request. Nothing is
 * checked, so page and pageSize keep whatever was set, or 0 if never set.
 */
package com.zalviro.sns.activity.request;

/**
 * 动态/提醒列表接口的请求参数
 */
public class DynamicInfoRequest {

	private int page;
	private int pageSize;
	private int type;
	private String tokenkey;

	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTokenkey() {
		return tokenkey;
	}
	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
	}
}
