/*
 * Opens the profile of a reply's author when tapped.
 */
package com.zalviro.sns.adapter2;

import android.view.View;

import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.bean.ReplyBean;
import com.zalviro.sns.util.ActivityIntents;

final  class ReplyUserClickListener implements View.OnClickListener {
	final PostAdapter owner;
	final ReplyBean bean;
	ReplyUserClickListener(PostAdapter adapter,ReplyBean bean){
		this.owner=adapter;
		this.bean=bean;
	}

    public final void onClick(View v) {
   	    // Taps on a reply written by the viewing user, whose id is the adapter's userId, do
   	    // nothing.
   	    if(bean.getUid()!=owner.userId)
   	    	ActivityIntents.startPreview(owner.context, MyProfileActivity.createIntent(owner.context,bean.getUid()));
    }
}
