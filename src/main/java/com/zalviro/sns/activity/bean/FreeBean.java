/*
 * Describes one activity: its id, title, image URL, detail text, a list of ButtomInfo buttons and
 * a nested Message that holds one body string. This nested Message is a different class from the
 * top-level Message in the same package, which carries msg and level instead. All values are
 * stored as given and read back unchanged.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动详情
 */
public class FreeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int actid;
	private String title;
	private String imgurl;
	private String detail;
	/**
	 * getBtn returns the same list reference that was set, so changes made through it show up in
	 * this object.
	 */
	private List<ButtomInfo> btn;
	private Message message;

	public int getActid() {
		return actid;
	}
	public void setActid(int actid) {
		this.actid = actid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public List<ButtomInfo> getBtn() {
		return btn;
	}
	public void setBtn(List<ButtomInfo> btn) {
		this.btn = btn;
	}
	public Message getMessage() {
		return message;
	}
	public void setMessage(Message message) {
		this.message = message;
	}

	/**
	 * Being static, it can be created and serialized without an enclosing FreeBean, which is why
	 * it carries its own serialVersionUID.
	 */
	public static class Message implements Serializable {

		private static final long serialVersionUID = 1L;
		private String body;

		public String getBody() {
			return body;
		}
		public void setBody(String body) {
			this.body = body;
		}
	}
}
