/*
 * Models the whole category response: message plus result. Result has three lists: pinned PinBean
 * entries, recent categories with cid, name and latest, and whole, which groups Child categories
 * under a parent name. Every class is plain data with getters and setters.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 栏目(userCategoryInfo)，整段返回解析
 */
public class ChannelBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Message message;
	/**
	 * Any level under result may be null, since nothing here initialises the fields.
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
		/**
		 * pin is declared as ArrayList, so it is always a Serializable list; recent and whole are
		 * plain List and serialize only if their runtime type does.
		 */
		private ArrayList<PinBean> pin;
		private List<Recent> recent;
		private List<Whole> whole;

		public ArrayList<PinBean> getPin() {
			return pin;
		}
		public void setPin(ArrayList<PinBean> pin) {
			this.pin = pin;
		}
		public List<Recent> getRecent() {
			return recent;
		}
		public void setRecent(List<Recent> recent) {
			this.recent = recent;
		}
		public List<Whole> getWhole() {
			return whole;
		}
		public void setWhole(List<Whole> whole) {
			this.whole = whole;
		}
	}

	public static class Whole implements Serializable {

		private static final long serialVersionUID = 1L;
		private String pname;
		/**
		 * Each Whole is one parent name with its child list; a Child has no link back to its
		 * parent.
		 */
		private List<Child> child;

		public String getPname() {
			return pname;
		}
		public void setPname(String pname) {
			this.pname = pname;
		}
		public List<Child> getChild() {
			return child;
		}
		public void setChild(List<Child> child) {
			this.child = child;
		}
	}

	public static class Child implements Serializable {

		private static final long serialVersionUID = 1L;
		private int child_id;
		private String child_name;
		/**
		 * hasPin and latest are ints, 0 when unset, not booleans.
		 */
		private int hasPin;
		private int latest;

		public int getChild_id() {
			return child_id;
		}
		public void setChild_id(int child_id) {
			this.child_id = child_id;
		}
		public String getChild_name() {
			return child_name;
		}
		public void setChild_name(String child_name) {
			this.child_name = child_name;
		}
		public int getHasPin() {
			return hasPin;
		}
		public void setHasPin(int hasPin) {
			this.hasPin = hasPin;
		}
		public int getLatest() {
			return latest;
		}
		public void setLatest(int latest) {
			this.latest = latest;
		}
	}

	public static class Recent implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Recent uses cid and name where Child uses child_id and child_name.
		 */
		private int cid;
		private String name;
		private int latest;

		public int getCid() {
			return cid;
		}
		public void setCid(int cid) {
			this.cid = cid;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getLatest() {
			return latest;
		}
		public void setLatest(int latest) {
			this.latest = latest;
		}
	}
}
