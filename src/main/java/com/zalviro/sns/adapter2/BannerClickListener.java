/*
 * Opens a screen for a tapped banner part, and kind decides how value is read. Kind 1 treats value
 * as a user id and opens the profile, kind 2 treats it as a thread id for the reply list, and kind
 * 3 loads it as a URL in CustomWebView. Any other kind does nothing.
 */
package com.zalviro.sns.adapter2;

import android.content.Intent;
import android.view.View;

import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.view.CustomWebView;

final  class BannerClickListener implements View.OnClickListener {
	 final BannerAdapter owner ;
	private String value;
	private int kind;
	
	public BannerClickListener(BannerAdapter adapter,String value,int kind){
		this.owner=adapter;
		this.value=value;
		this.kind=kind;
	}

	@Override
	public void onClick(View v) {
	    // Kinds 1 and 2 need value to be a decimal integer, or parseInt throws.
	    switch (kind) {
	    case 1:
	    	ActivityIntents.startPreview(owner.context2, MyProfileActivity.createIntent(owner.context2,Integer.parseInt(value)));
	    	break;
	    case 2:
	    	ActivityIntents.startPreview(owner.context2, ReplyListActivity.createIntent(owner.context2, Integer.parseInt(value), 2));
	    	break;
		case 3 :
            Intent intent = new Intent(owner.context2, CustomWebView.class);
            intent.putExtra("url", value);
            ActivityIntents.startPreview(owner.context2, intent);
			break;
	    }
	}
}
