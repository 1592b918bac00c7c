/*
 * Keeps four int push settings, each starting at 0 and read or written through its own accessor
 * pair with no range check.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;

public class PushBean  implements Serializable{

	/**
	 * An explicit id means Java does not compute one from the class shape, so stored copies stay
	 * readable after compatible field additions.
	 */
	private static final long serialVersionUID = -4478968818919355158L;
	private int pushfriend;
	private int pushpost;
	private int pushlike;
	private int pushdisturb;
	public int getPushfriend() {
		return pushfriend;
	}
	public void setPushfriend(int pushfriend) {
		this.pushfriend = pushfriend;
	}
	public int getPushpost() {
		return pushpost;
	}
	public void setPushpost(int pushpost) {
		this.pushpost = pushpost;
	}
	public int getPushlike() {
		return pushlike;
	}
	public void setPushlike(int pushlike) {
		this.pushlike = pushlike;
	}
	public int getPushdisturb() {
		return pushdisturb;
	}
	public void setPushdisturb(int pushdisturb) {
		this.pushdisturb = pushdisturb;
	}
	
	
}
