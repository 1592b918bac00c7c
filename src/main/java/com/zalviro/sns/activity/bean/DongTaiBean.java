/*
 * Wraps the list of activity feed or reminder entries. Each DongTai names an event type and up to
 * two users, each with id, nickname and face URL, plus a friend flag for the first user. It also
 * holds a post, an image string, a tag and a long timeline.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态/提醒列表
 */
public class DongTaiBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until set; serializing needs its runtime list type to be Serializable.
	 */
	private List<DongTai> items;

	public List<DongTai> getItems() {
		return items;
	}
	public void setItems(List<DongTai> items) {
		this.items = items;
	}

	/**
	 * type: 1 关注 2 喜欢 3 加入 4 新帖 5 推荐 6 图片 7 发帖（见 DongTaiAdapter）
	 */
	public static class DongTai implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * type is an int code; an unknown value is kept as is, since nothing here checks it.
		 */
		private int type;
		private int uid1;
		private String nickname1;
		private String faceUrl1;
		/**
		 * Only the first user has a friend flag; the second user has none.
		 */
		private boolean friend1Status;
		private int uid2;
		private String nickname2;
		private String faceUrl2;
		/**
		 * tid and tagid are ints here but Strings in BannersBean.Banner.
		 */
		private int tid;
		private String post;
		/**
		 * img is one String, not a list.
		 */
		private String img;
		private int tagid;
		private String tagtitle;
		private String tagurl;
		/**
		 * timeline is a long here and a String in BannersBean.Banner; unset it reads 0.
		 */
		private long timeline;

		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public int getUid1() {
			return uid1;
		}
		public void setUid1(int uid1) {
			this.uid1 = uid1;
		}
		public String getNickname1() {
			return nickname1;
		}
		public void setNickname1(String nickname1) {
			this.nickname1 = nickname1;
		}
		public String getFaceUrl1() {
			return faceUrl1;
		}
		public void setFaceUrl1(String faceUrl1) {
			this.faceUrl1 = faceUrl1;
		}
		public boolean isFriend1Status() {
			return friend1Status;
		}
		public void setFriend1Status(boolean friend1Status) {
			this.friend1Status = friend1Status;
		}
		public int getUid2() {
			return uid2;
		}
		public void setUid2(int uid2) {
			this.uid2 = uid2;
		}
		public String getNickname2() {
			return nickname2;
		}
		public void setNickname2(String nickname2) {
			this.nickname2 = nickname2;
		}
		public String getFaceUrl2() {
			return faceUrl2;
		}
		public void setFaceUrl2(String faceUrl2) {
			this.faceUrl2 = faceUrl2;
		}
		public int getTid() {
			return tid;
		}
		public void setTid(int tid) {
			this.tid = tid;
		}
		public String getPost() {
			return post;
		}
		public void setPost(String post) {
			this.post = post;
		}
		public String getImg() {
			return img;
		}
		public void setImg(String img) {
			this.img = img;
		}
		public int getTagid() {
			return tagid;
		}
		public void setTagid(int tagid) {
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
		public long getTimeline() {
			return timeline;
		}
		public void setTimeline(long timeline) {
			this.timeline = timeline;
		}
	}
}
