/*
 * A recommended-topic module that extends RecommendBaseBean with a list of SpecialTopicItem
 * entries, each with a cover URL, its own type, a cmd, a post id, a title and a tag id. The
 * constructor sets type code 7, which OldSpecialTopicBean then replaces.
 */
package com.zalviro.sns.a.bean.topic;

import java.io.Serializable;
import java.util.List;

/** 推荐话题。即专题帖子。 */
public class SpecialTopicBean extends RecommendBaseBean {

	private static final long serialVersionUID = 1L;
	
	private List<SpecialTopicItem> items;
	
	public SpecialTopicBean() {
		super();
		setType(7);
	}

	public List<SpecialTopicItem> getItems() {
		return items;
	}

	public void setItems(List<SpecialTopicItem> items) {
		this.items = items;
	}

	public static class SpecialTopicItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**	封面图片url */
		private String imgUrl;
		/**
		 * This type belongs to the item and is separate from the bean's type code; setType on an
		 * item changes only this field.
		 */
		private int type;
		private String cmd;
		private int tid;
		private String title;
		private int tagid;

		public SpecialTopicItem() {
			super();
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

		public void setCmd(String cmd) {
			this.cmd = cmd;
		}

		public String getCmd() {
			return cmd;
		}

		public int getTid() {
			return tid;
		}

		public int getTagid() {
			return tagid;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		
		public String getTitle() {
			return title;
		}

	}
	
}
