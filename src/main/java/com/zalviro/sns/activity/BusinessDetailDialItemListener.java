/*
 * Turns a choice in a list into a dialer screen. The selected index picks one entry of phones,
 * which is wrapped in a dial intent and started from the activity.
 */
package com.zalviro.sns.activity;

import android.content.Intent;

import com.zalviro.sns.dialog.materialdialogs.ItemSelectCallback;
import com.zalviro.sns.util.ActivityIntents;

final class BusinessDetailDialItemListener implements ItemSelectCallback {
	
	final BusinessDetailActivity activity;
	final String[] phones;
	
	BusinessDetailDialItemListener(BusinessDetailActivity activity, String[] phones){
		this.activity = activity;
		this.phones = phones;
	}
	
	@Override
	public final void onItemSelected(int p) {
		// p indexes phones directly. An index outside the array throws
		// ArrayIndexOutOfBoundsException.
		Intent i = ActivityIntents.createDialIntent(activity, phones[p]);
		activity.startActivity(i);
	}
}
