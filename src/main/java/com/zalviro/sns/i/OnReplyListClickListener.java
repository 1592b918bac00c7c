/*
 * Callback for a view click in a reply list, with a ReplyBean.
 */
package com.zalviro.sns.i;

import android.view.View;

import com.zalviro.sns.activity.bean.ReplyBean;

public interface OnReplyListClickListener {
	public void onReplyListClick(View view, ReplyBean replybean);
}
