/*
 * Wraps a list of Banner entries used for slides or stickers. Each Banner is a flat record of
 * strings describing an image, a link target, a post with its author, and a tag with its images,
 * plus two int flags and a local selection mark. Every field is plain data with a getter and a
 * setter; no method computes anything.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 幻灯片/贴纸列表
 */
public class BannersBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until set; the list and each Banner must be Serializable for the bean to serialize.
	 */
	private List<Banner> items;

	public List<Banner> getItems() {
		return items;
	}
	public void setItems(List<Banner> items) {
		this.items = items;
	}

	public static class Banner implements Serializable {

		private static final long serialVersionUID = 1L;
		private String imgUrl;
		private String title;
		private String type;
		private String targeturl;
		/**
		 * tid and uid are Strings here, while DongTaiBean.DongTai keeps its ids as ints;
		 * converting between the two needs parsing.
		 */
		private String tid;
		private String uid;
		private String nickname;
		private String faceUri;
		/**
		 * timeline is a String here and a long in DongTaiBean.DongTai.
		 */
		private String timeline;
		/**
		 * img is a single String, unlike PostBean whose getImg returns a list.
		 */
		private String img;
		private String tagid;
		private String tagtitle;
		private String tagurl;
		private String tagdesc;
		private String tagmarkurl;
		private String tagbannerurl;
		/**
		 * latest and fix are ints defaulting to 0 when unset.
		 */
		private int latest;
		private int fix;
		/** 本地: 是否已选中 */
		private boolean select;

		public String getImgUrl() {
			return imgUrl;
		}
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getTargeturl() {
			return targeturl;
		}
		public void setTargeturl(String targeturl) {
			this.targeturl = targeturl;
		}
		public String getTid() {
			return tid;
		}
		public void setTid(String tid) {
			this.tid = tid;
		}
		public String getUid() {
			return uid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public String getNickname() {
			return nickname;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public String getFaceUri() {
			return faceUri;
		}
		public void setFaceUri(String faceUri) {
			this.faceUri = faceUri;
		}
		public String getTimeline() {
			return timeline;
		}
		public void setTimeline(String timeline) {
			this.timeline = timeline;
		}
		public String getImg() {
			return img;
		}
		public void setImg(String img) {
			this.img = img;
		}
		public String getTagid() {
			return tagid;
		}
		public void setTagid(String tagid) {
			this.tagid = tagid;
		}
		public String getTagtitle() {
			return tagtitle;
		}
		public void setTagtitle(String tagtitle) {
			this.tagtitle = tagtitle;
		}
		public String getTagurl() {
			return tagurl;
		}
		public void setTagurl(String tagurl) {
			this.tagurl = tagurl;
		}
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
		public String getTagbannerurl() {
			return tagbannerurl;
		}
		public void setTagbannerurl(String tagbannerurl) {
			this.tagbannerurl = tagbannerurl;
		}
		public int getLatest() {
			return latest;
		}
		public void setLatest(int latest) {
			this.latest = latest;
		}
		public int getFix() {
			return fix;
		}
		public void setFix(int fix) {
			this.fix = fix;
		}
		/**
		 * select is not transient, so the local choice is written out with the rest of the Banner
		 * when serialized; it starts false.
		 */
		public boolean isSelect() {
			return select;
		}
		public void setSelect(boolean select) {
			this.select = select;
		}
	}
}
