/*
 * Models the whole app-setting response: message plus result. Result holds an Android block with
 * an H5 rule string, a zip URL and a list of H5 models, each a name with an int code.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 应用配置(appUpdate act 3)，整段返回解析
 */
public class AppSettingBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * message's type must also be Serializable for this bean to serialize.
	 */
	private Message message;
	/**
	 * Reached as getResult().getAndroid().getH5_model(); any level may be null, since nothing here
	 * initialises the fields.
	 */
	private Result result;

	public Message getMessage() {
		return message;
	}
	public void setMessage(Message message) {
		this.message = message;
	}
	public Result getResult() {
		return result;
	}
	public void setResult(Result result) {
		this.result = result;
	}

	public static class Result implements Serializable {

		private static final long serialVersionUID = 1L;
		private Android android;

		public Android getAndroid() {
			return android;
		}
		public void setAndroid(Android android) {
			this.android = android;
		}
	}

	public static class Android implements Serializable {

		private static final long serialVersionUID = 1L;
		private String h5_model_regular;
		private String h5_zipurl;
		private List<H5Model> h5_model;

		public String getH5_model_regular() {
			return h5_model_regular;
		}
		public void setH5_model_regular(String h5_model_regular) {
			this.h5_model_regular = h5_model_regular;
		}
		public String getH5_zipurl() {
			return h5_zipurl;
		}
		public void setH5_zipurl(String h5_zipurl) {
			this.h5_zipurl = h5_zipurl;
		}
		public List<H5Model> getH5_model() {
			return h5_model;
		}
		public void setH5_model(List<H5Model> h5_model) {
			this.h5_model = h5_model;
		}
	}

	public static class H5Model implements Serializable {

		private static final long serialVersionUID = 1L;
		private String model;
		/**
		 * mcode defaults to 0 when never set.
		 */
		private int mcode;

		public String getModel() {
			return model;
		}
		public void setModel(String model) {
			this.model = model;
		}
		public int getMcode() {
			return mcode;
		}
		public void setMcode(int mcode) {
			this.mcode = mcode;
		}
	}
}
