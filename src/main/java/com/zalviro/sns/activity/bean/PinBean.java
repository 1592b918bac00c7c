/*
 * Holds one pinned channel: an id, a name and an int latest. The class does not interpret latest,
 * so its meaning comes from whoever sets it.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

/**
 * 已关注的栏目(ChannelBean.Result.pin 的一项)
 */
public class PinBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int cid;
	private String name;
	private int latest;

	/**
	 * Leaves cid and latest at 0 and name null.
	 */
	public PinBean() {
	}

	/**
	 * Sets cid and name only, so latest stays 0 until setLatest is called.
	 */
	public PinBean(int cid, String name) {
		this.cid = cid;
		this.name = name;
	}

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
