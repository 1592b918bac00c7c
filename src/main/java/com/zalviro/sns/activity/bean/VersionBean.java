/*
 * Serializable holder for version update data, whose only field is a nested Android record
 * carrying an int code, a version string, a download url and a note. Values are stored as given,
 * unchecked.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class VersionBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Android android;

	public Android getAndroid() {
		return android;
	}
	public void setAndroid(Android android) {
		this.android = android;
	}

	public static class Android implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * code is an int that can be compared numerically, while version is free text kept only
		 * for display or logging by callers.
		 */
		private int code;
		private String version;
		private String url;
		private String note;

		public int getCode() {
			return code;
		}
		public void setCode(int code) {
			this.code = code;
		}
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getNote() {
			return note;
		}
		public void setNote(String note) {
			this.note = note;
		}
	}
}
