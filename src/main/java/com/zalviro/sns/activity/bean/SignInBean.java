/*
 * Serializable holder for one task entry: a title, detail and gain as text, an int count and an
 * int totalintegral. Getters and setters only, with no checks.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 一项任务，totalintegral 只存在第一项上
 */
public class SignInBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String detail;
	private String gain;
	private int count;
	/**
	 * On entries where it is never set, totalintegral reads as the int default 0, so a 0 does not
	 * by itself show the total was absent.
	 */
	private int totalintegral;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getGain() {
		return gain;
	}
	public void setGain(String gain) {
		this.gain = gain;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getTotalintegral() {
		return totalintegral;
	}
	public void setTotalintegral(int totalintegral) {
		this.totalintegral = totalintegral;
	}
}
