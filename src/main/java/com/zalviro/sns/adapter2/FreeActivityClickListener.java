/*
 * Opens FreeAcitivity for one activity id, passed under the "actid" extra, when the row's activity
 * is tapped.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalviro.sns.activity.FreeAcitivity;
import com.zalviro.sns.activity.helper.FreeActivityState;
import com.zalviro.sns.util.ActivityIntents;

final class FreeActivityClickListener implements View.OnClickListener {
	final PostAdapter owner;
	final int actId;
    final int actType;
    FreeActivityClickListener(PostAdapter adapter ,int actId,int actType){
		this.owner=adapter;
		this.actId=actId;
		this.actType=actType;
	}

    public final void onClick(View v) {
    	FreeActivityState state = owner.actionHelper;
    	Context context = owner.context;
    	// Nothing starts unless the adapter's FreeActivityState has a host and both actId and
    	// actType are non-zero. actType is only checked and never sent.
    	if (state.host != null && actId != 0 && actType != 0) {
    		Intent intent = new Intent(context, FreeAcitivity.class);
    		intent.putExtra("actid", actId);
    		ActivityIntents.startPreview(context, intent);
    	}
    }
}
