/*
 * Opens a subscription list when tapped, passing the tapped view's tag on to the next screen as a
 * string.
 */
package com.zalviro.sns.adapter2;

import android.view.View;

import com.zalviro.sns.activity.DingYueListActivity;
import com.zalviro.sns.activity.NewListActivivty;
import com.zalviro.sns.util.ActivityIntents;

/**
 * 订阅
 *
 */
public final class DingYueClickListener implements View.OnClickListener {
    final PostAdapter owner;
    private int type = 1;
    private String text = "";

    public DingYueClickListener(PostAdapter adapter, int type, String text) {
        this.owner = adapter;
        this.type = type;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
    	String json="";
    	// A view without a tag sends an empty string rather than the text "null".
    	if(null==v.getTag()){
    		 json="";
		}else{
			json=v.getTag().toString();
		}
        // Type 1 opens DingYueListActivity for the adapter's userId. Every other type opens
        // NewListActivivty with the stored text.
        if (type == 1) {
            ActivityIntents.startPreview(owner.context, DingYueListActivity.createCommandIntent(owner.context,owner.userId, 50, 3, json));
        } else {
            ActivityIntents.startPreview(owner.context, NewListActivivty.createIntent(owner.context, json, text));
        }
    }
}
