/*
 * Mutable holder for a paged query: a type code, page and pagesize, and the token key. Values are
 * stored as given; unset ints stay 0 and tokenkey stays null.
 */
package com.zalviro.sns.a.param;

public class SpaceParams {
	private int type;
	private int page;
	private int pagesize;
	private String tokenkey;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public String getTokenkey() {
		return tokenkey;
	}

	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
	}

}
