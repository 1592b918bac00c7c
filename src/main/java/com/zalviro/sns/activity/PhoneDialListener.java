/*
 * Dials the number picked in a list dialog. which indexes the phones array given at construction,
 * so it must be within that array's bounds, and the dial intent is started from the order detail
 * activity.
 */
package com.zalviro.sns.activity;

import android.content.Intent;

import com.zalviro.sns.dialog.materialdialogs.ItemSelectCallback;
import com.zalviro.sns.util.ActivityIntents;

final class PhoneDialListener implements ItemSelectCallback {

    final OrderDetailActivity activity;
    
    final String[] phones;
    
    PhoneDialListener(OrderDetailActivity activity, String[] phones) {
        this.activity = activity;
        this.phones = phones;
    }
    
	@Override
	public void onItemSelected(int which) {
    	Intent i = ActivityIntents.createDialIntent(activity, phones[which]);
    	activity.startActivity(i);
	}

 
}
