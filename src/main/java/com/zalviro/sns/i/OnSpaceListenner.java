/*
 * Callback for three per-item actions, each addressed by list position.
 */
package com.zalviro.sns.i;

public interface OnSpaceListenner {
	
	public void clickOrderTalk(int position, boolean flag);
	
	public void clickWithSomebody(int position, boolean isfromTalk);

	public void clickReleaseReply(int position);

}
