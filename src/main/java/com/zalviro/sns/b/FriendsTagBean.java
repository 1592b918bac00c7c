/*
 * ORMLite row for the friends_tag table. id is generated on insert, and uid, written through
 * setCurrLoginUid, has no getter here.
 */
package com.zalviro.sns.b;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的好友标签，按登录用户uid区分
 */
@DatabaseTable(tableName = "friends_tag")
public class FriendsTagBean {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private int tid;
	@DatabaseField
	private String tagName;
	@DatabaseField
	private int uid;

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setCurrLoginUid(int uid) {
		this.uid = uid;
	}
}
