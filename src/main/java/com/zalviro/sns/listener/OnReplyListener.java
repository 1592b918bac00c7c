/*
 * Callback that receives a ReplyBean through onReply.
 */
package com.zalviro.sns.listener;

import com.zalviro.sns.activity.bean.ReplyBean;

public interface OnReplyListener {
	public void onReply(ReplyBean replyBean);
}
