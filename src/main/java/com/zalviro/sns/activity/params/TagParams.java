/*
 * Plain request holder for tag and user search: an int act, a keyword and a token.
 */
package com.zalviro.sns.activity.params;

/**
 * 标签搜索和用户搜索接口的请求参数
 */
public class TagParams {

	private int act;
	private String keyword;
	private String tokenKey;

	public int getAct() {
		return act;
	}
	public void setAct(int act) {
		this.act = act;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getTokenKey() {
		return tokenKey;
	}
	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	/**
	 * Only act is set, to 1; keyword and tokenKey keep whatever they held before.
	 */
	public void setDefaults() {
		act = 1;
	}
}
