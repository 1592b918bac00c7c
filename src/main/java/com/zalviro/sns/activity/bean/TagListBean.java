/*
 * Wraps a list of tag entries, each an instance of the nested TagBean that carries descriptive
 * strings, ids, counts, pin state, a cmd string and a tagnew int.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

public class TagListBean implements Serializable{

	private static final long serialVersionUID = -6465237897027410019L;
	/**
	 * Stays null until setItems is called; getItems then returns the same list reference it was
	 * given.
	 */
	private List<TagBean> items;

	public List<TagBean> getItems() {
		return items;
	}

	public void setItems(List<TagBean> items) {
		this.items = items;
	}
	
	/**
	 * As a non-static inner class, each TagBean can be created only through an enclosing
	 * TagListBean instance and holds a hidden reference to it, which is serialized together with
	 * the TagBean.
	 */
	public class TagBean implements Serializable
	{
		private static final long serialVersionUID = 3911582333122087829L;
		private String tagdesc;
		private String tagmarkurl;
		private int tagid;
		private int tagtype;
		private String tagtitle;
		private int tagcount;
		private int pincount;
		private String tagurl;
		private boolean pin;
		private String cmd;
		private int tagnew;
		public String getTagdesc() {
			return tagdesc;
		}
		public void setTagdesc(String tagdesc) {
			this.tagdesc = tagdesc;
		}
		public String getTagmarkurl() {
			return tagmarkurl;
		}
		public void setTagmarkurl(String tagmarkurl) {
			this.tagmarkurl = tagmarkurl;
		}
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
		 * Sets cmd to an empty string and tagnew to 0, so a fresh entry reads "" from getCmd.
		 */
		public TagBean()
		{
			cmd = "";
			tagnew = 0;
		}

		/**
		 * Returns "" when cmd is null, for example after setCmd(null), so callers never receive
		 * null from here.
		 */
		public String getCmd()
		{
			return cmd == null ? "" : cmd;
		}

		public void setCmd(String cmd)
		{
			this.cmd = cmd;
		}

		public int getTagnew() {
			return tagnew;
		}

		public void setTagnew(int tagnew) {
			this.tagnew = tagnew;
		}

	}
	
}
