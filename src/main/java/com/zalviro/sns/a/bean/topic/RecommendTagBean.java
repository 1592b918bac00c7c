/*
 * A recommendation module listing tags. It extends RecommendBaseBean with a list of TagItemBean,
 * each holding a tag id, type, title, description, URL and new flag, and fixes the type code at 6.
 */
package com.zalviro.sns.a.bean.topic;

import java.io.Serializable;
import java.util.List;

public class RecommendTagBean extends RecommendBaseBean {

	private static final long serialVersionUID = 1L;

	private List<TagItemBean> items;

	public RecommendTagBean() {
		super();
		setType(6);
	}

	public void setItems(List<TagItemBean> items) {
		this.items = items;
	}

	/**
	 * Returns null until setItems is called; the list is kept as passed, so changes the caller
	 * makes to it show here.
	 */
	public List<TagItemBean> getItems() {
		return items;
	}

	/**
	 * It implements Serializable on its own with an explicit serialVersionUID, so items can be
	 * serialized apart from the bean.
	 */
	public static class TagItemBean implements Serializable {
		
		private static final long serialVersionUID = 1L;

		private int tagid;

		private int tagtype;
		
		/**显示在页面上的标题**/
		private String tagtitle;
		
		/** 描述 */
		private String tagdesc;
		
		private String tagurl;
		
		private int tagnew;
		
		public TagItemBean() {
			super();
		}
		
		public void setTagid(int tagid) {
			this.tagid = tagid;
		}

		public int getTagid() {
			return tagid;
		}

		public void setTagtype(int tagtype) {
			this.tagtype = tagtype;
		}

		public int getTagtype() {
			return tagtype;
		}

		public void setTagtitle(String tagtitle) {
			this.tagtitle = tagtitle;
		}

		public String getTagtitle() {
			return tagtitle;
		}

		public void setTagdesc(String tagdesc) {
			this.tagdesc = tagdesc;
		}

		public String getTagdesc() {
			return tagdesc;
		}

		public void setTagurl(String tagurl) {
			this.tagurl = tagurl;
		}

		public String getTagurl() {
			return tagurl;
		}

		public void setTagnew(int tagnew) {
			this.tagnew = tagnew;
		}

		public int getTagnew() {
			return tagnew;
		}

	}

}
