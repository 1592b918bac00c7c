/*
 * Models a whole response in two parts: a Message with msg and level, and a Result that wraps a
 * list of Item entries. Each Item is a model string plus an int mcode. Reaching an item goes
 * through getResult().getItems(), and either step returns null when that part was never set.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 特惠详情，整段返回解析
 */
public class H5Bean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Message message;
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
		private List<Item> items;

		public List<Item> getItems() {
			return items;
		}
		public void setItems(List<Item> items) {
			this.items = items;
		}
	}

	/**
	 * Item is a sibling of Result rather than nested inside it, so outside code names it
	 * H5Bean.Item.
	 */
	public static class Item implements Serializable {

		private static final long serialVersionUID = 1L;
		private String model;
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
