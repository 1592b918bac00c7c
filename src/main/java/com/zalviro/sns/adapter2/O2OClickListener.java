/*
 * Click handler that opens O2OMainActivy through ActivityIntents.startPreview with the owning
 * PostAdapter's context, whatever view was tapped.
 */
package com.zalviro.sns.adapter2;

import android.content.Intent;
import android.view.View;

import com.zalviro.sns.activity.O2OMainActivy;
import com.zalviro.sns.util.ActivityIntents;

final class O2OClickListener implements View.OnClickListener {
	final PostAdapter owner;
	O2OClickListener(PostAdapter adapter){
		this.owner=adapter;
	}

    public final void onClick(View v) {
		ActivityIntents.startPreview(owner.context, new Intent(owner.context, O2OMainActivy.class));
    }
}
