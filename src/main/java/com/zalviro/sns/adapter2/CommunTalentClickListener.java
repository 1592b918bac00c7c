/*
 * Click handler that starts CommunTalentActivity through ActivityIntents.startPreview, using the
 * owning PostAdapter's context and ignoring which view was tapped.
 */
package com.zalviro.sns.adapter2;

import android.content.Intent;
import android.view.View;

import com.zalviro.sns.activity.CommunTalentActivity;
import com.zalviro.sns.util.ActivityIntents;

final class CommunTalentClickListener implements View.OnClickListener {
	final PostAdapter owner;
	CommunTalentClickListener(PostAdapter adapter){
		this.owner=adapter;
	}

    public final void onClick(View v) {
	    ActivityIntents.startPreview(owner.context, new Intent(owner.context,CommunTalentActivity.class));
    }
}
