/*
 * Holds one page of search results as a page index plus a list of SearchBean tag entries, each
 * carrying title, type, counts, pin state, pinned users, child tags, description and location
 * data. Both classes are plain Serializable holders whose getters return the stored references
 * directly, so callers share and can change the same lists.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchTListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until setItems is called, because there is no constructor to set it, so readers must
	 * handle a missing list.
	 */
	private ArrayList<SearchBean> items;
	private int pageIndex;

	public ArrayList<SearchBean> getItems() {
		return items;
	}

	public void setItems(ArrayList<SearchBean> items) {
		this.items = items;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * Non-static inner class, so each SearchBean needs an enclosing SearchTListBean instance to be
	 * constructed, and Java serialization of a SearchBean also writes that enclosing instance.
	 */
	public class SearchBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String tagurl;
		private boolean pin;
		private String tagid;
		private String tagtype;
		private String tagtitle;
		/**
		 * These counts are strings, unlike the int counts in TagBean, so any arithmetic needs
		 * parsing first.
		 */
		private String tagcount;
		private String pincount;
		private List<SearchTBean> pinusers;
		private ArrayList<ChdtagsBean> chdtags;
		private String tagdesc;
		/** 地点标签的城市、详细地址和经纬度(字符串，使用前解析) */
		private String cityname;
		private String addressdetail;
		private String latitude;
		private String longitude;

		public ArrayList<ChdtagsBean> getChdtags() {
			return chdtags;
		}

		public void setChdtags(ArrayList<ChdtagsBean> chdtags) {
			this.chdtags = chdtags;
		}

		public String getTagurl() {
			return tagurl;
		}

		public void setTagurl(String tagurl) {
			this.tagurl = tagurl;
		}

		public boolean getPin() {
			return pin;
		}

		public void setPin(boolean pin) {
			this.pin = pin;
		}

		public String getTagid() {
			return tagid;
		}

		public void setTagid(String tagid) {
			this.tagid = tagid;
		}

		public String getTagtype() {
			return tagtype;
		}

		public void setTagtype(String tagtype) {
			this.tagtype = tagtype;
		}

		public String getTagtitle() {
			return tagtitle;
		}

		public void setTagtitle(String tagtitle) {
			this.tagtitle = tagtitle;
		}

		public String getTagcount() {
			return tagcount;
		}

		public void setTagcount(String tagcount) {
			this.tagcount = tagcount;
		}

		public String getPincount() {
			return pincount;
		}

		public void setPincount(String pincount) {
			this.pincount = pincount;
		}

		public List<SearchTBean> getPinusers() {
			return pinusers;
		}

		public void setPinusers(List<SearchTBean> pinusers) {
			this.pinusers = pinusers;
		}

		public String getTagdesc() {
			return tagdesc;
		}

		public void setTagdesc(String tagdesc) {
			this.tagdesc = tagdesc;
		}

		/**
		 * The four location fields have getters but no setters, so within this class only
		 * deserialization fills them.
		 */
		public String getCityname() {
			return cityname;
		}

		public String getAddressdetail() {
			return addressdetail;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}

	}

}
