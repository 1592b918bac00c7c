/*
 * Plain request holder for the menstruation call: an int act, the menstruation text and a token.
 */
package com.zalviro.sns.activity.params;

/**
 * 经期接口的请求参数，menstruation 为 JSON 字符串
 */
public class MenstruationRequest {

	private int act;
	/**
	 * menstruation is kept as one string and is neither parsed nor checked here.
	 */
	private String menstruation;
	private String tokenKey;

	public int getAct() {
		return act;
	}
	public void setAct(int act) {
		this.act = act;
	}
	public String getMenstruation() {
		return menstruation;
	}
	public void setMenstruation(String menstruation) {
		this.menstruation = menstruation;
	}
	public String getTokenKey() {
		return tokenKey;
	}
	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}
}
