/*
 * Holds two result lists side by side: tags as GetTagBean entries and users as the nested Users
 * type. Each list is null until set. Both are typed as ArrayList rather than List, so the setters
 * accept only ArrayList instances.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 标签搜索和用户搜索的结果
 */
public class GetTagListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<GetTagBean> tags;
	private ArrayList<Users> user;

	public ArrayList<GetTagBean> getTags() {
		return tags;
	}
	public void setTags(ArrayList<GetTagBean> tags) {
		this.tags = tags;
	}
	public ArrayList<Users> getUser() {
		return user;
	}
	public void setUser(ArrayList<Users> user) {
		this.user = user;
	}

	public static class Users implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * uid is a String here, whereas FansBean and PostBean keep uid as an int, so comparing ids
		 * across these types needs a conversion.
		 */
		private String uid;
		private String nickname;
		private String faceUrl;
		/**
		 * Stored as given; nothing in this class sorts by it.
		 */
		private String sortKey;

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
		public String getFaceUrl() {
			return faceUrl;
		}
		public void setFaceUrl(String faceUrl) {
			this.faceUrl = faceUrl;
		}
		public String getSortKey() {
			return sortKey;
		}
		public void setSortKey(String sortKey) {
			this.sortKey = sortKey;
		}
	}
}
