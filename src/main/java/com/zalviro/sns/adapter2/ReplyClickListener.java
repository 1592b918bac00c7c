/*
 * Opens the reply list for the post id captured when the row was bound, passing 1 as the second
 * argument to ReplyListActivity.createIntent. Which view was tapped does not matter.
 */
package com.zalviro.sns.adapter2;

import android.view.View;

import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.util.ActivityIntents;

/**
 * 点击进入回帖列表
 * 
 */
final class ReplyClickListener implements View.OnClickListener {
	final PostAdapter owner;
	final int postId;
	ReplyClickListener(PostAdapter adapter,int postId){
		this.owner=adapter;
		this.postId=postId;
	}

    public final void onClick(View v) {
    	ActivityIntents.startPreview(owner.context, ReplyListActivity.createIntent(owner.context, postId, 1));
    	
    }
}
