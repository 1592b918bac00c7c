/*
 * Counts unread items in three int buckets, each starting at 0 and changed only through its
 * setter.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

public class UnReadMsg implements Serializable{

	/**未读消息bean**/
	private static final long serialVersionUID = 1L;
	private int dynamic;
	private int notification;
	private int remind;
	public int getDynamic() {
		return dynamic;
	}
	public void setDynamic(int dynamic) {
		this.dynamic = dynamic;
	}
	public int getNotification() {
		return notification;
	}
	public void setNotification(int notification) {
		this.notification = notification;
	}
	public int getRemind() {
		return remind;
	}
	public void setRemind(int remind) {
		this.remind = remind;
	}
	
}
