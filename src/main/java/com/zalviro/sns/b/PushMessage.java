/*
 * Serializable model of a push payload nested as PushMessage, Body, Custom. Readers go through
 * getBody().getCustom(), and either level is null if it was never set. Body and Custom are
 * Serializable too, because serializing a PushMessage throws NotSerializableException on any field
 * object that is not.
 */
package com.zalviro.sns.b;

import java.io.Serializable;

/**
 * 推送消息：body.custom 中是标题、内容、动作(1 用户, 2 帖子, 3 网页)及对应的 uid、tid、url
 */
public class PushMessage implements Serializable {
	/**
	 * All three classes pin serialVersionUID to 1L, so a compatible field change does not make
	 * stored instances fail with a mismatched computed id.
	 */
	private static final long serialVersionUID = 1L;
	private String msg_id;
	private Body body;

	public String getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body implements Serializable {
		private static final long serialVersionUID = 1L;
		private Custom custom;

		public Custom getCustom() {
			return custom;
		}

		public void setCustom(Custom custom) {
			this.custom = custom;
		}
	}

	public static class Custom implements Serializable {
		private static final long serialVersionUID = 1L;
		private String title;
		private String msg;
		private int act;
		private int uid;
		private int tid;
		private String url;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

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

		public int getTid() {
			return tid;
		}

		public void setTid(int tid) {
			this.tid = tid;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
