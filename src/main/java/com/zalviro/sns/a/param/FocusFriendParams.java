/*
 * Mutable holder of act, uid and tokenkey that FocusFriendService fills and queues as its single
 * task argument; tokenkey stays null when no token is given.
 */
package com.zalviro.sns.a.param;

public class FocusFriendParams {
	private int act;
	private int uid;
	private String tokenkey;

	public int getAct() {
		return act;
	}

	public void setAct(int act) {
		this.act = act;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getTokenkey() {
		return tokenkey;
	}

	public void setTokenkey(String tokenkey) {
		this.tokenkey = tokenkey;
	}

}
