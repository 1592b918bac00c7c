/*
 * Mutable holder for a tag search: an action code, the keyword and the token key, stored as given;
 * unset fields keep 0 or null.
 */
package com.zalviro.sns.a.param;

public class SearchTagParams {
	private int act;
	private String keyword;
	private String tokenkey;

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

	public String getTokenkey() {
		return tokenkey;
	}

	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
	}

}
