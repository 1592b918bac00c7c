/*
 * Holds one tag's id, type, title, two counts, tagurl string and pin flag as plain Serializable
 * properties, with the id, type and counts typed as int.
 */
package com.zalviro.sns.b;

import java.io.Serializable;

public class TagBean implements Serializable {
	/**
	 * Fixed serial version, so changing this value makes instances serialized earlier fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3911582333122087829L;
	private int tagid;
	private int tagtype;
	private String tagtitle;
	private int tagcount;
	private int pincount;
	private String tagurl;
	private boolean pin;

	public int getTagid() {
		return tagid;
	}

	public void setTagid(int tagid) {
		this.tagid = tagid;
	}

	public int getTagtype() {
		return tagtype;
	}

	public void setTagtype(int tagtype) {
		this.tagtype = tagtype;
	}

	public String getTagtitle() {
		return tagtitle;
	}

	public void setTagtitle(String tagtitle) {
		this.tagtitle = tagtitle;
	}

	public int getTagcount() {
		return tagcount;
	}

	public void setTagcount(int tagcount) {
		this.tagcount = tagcount;
	}

	public int getPincount() {
		return pincount;
	}

	public void setPincount(int pincount) {
		this.pincount = pincount;
	}

	public String getTagurl() {
		return tagurl;
	}

	public void setTagurl(String tagurl) {
		this.tagurl = tagurl;
	}

	public boolean isPin() {
		return pin;
	}

	public void setPin(boolean pin) {
		this.pin = pin;
	}

	/**
	 * Static accessor that returns the serialVersionUID constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
