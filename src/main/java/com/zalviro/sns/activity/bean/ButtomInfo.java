/*
 * Holds one bottom button of an activity page: its title, the btn_act and status ints, and a
 * captcha string, each null or 0 until set, with only getters and setters.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 活动页底部按钮
 */
public class ButtomInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private int btn_act;
	private int status;
	private String captcha;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getBtn_act() {
		return btn_act;
	}
	public void setBtn_act(int btn_act) {
		this.btn_act = btn_act;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getCaptcha() {
		return captcha;
	}
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
