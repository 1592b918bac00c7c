/*
 * Forwards every broadcast it receives to ChooseAccesslevelActivity as empty message 8001 on the
 * activity's mHandler; the intent's contents are ignored.
 */
package com.zalviro.sns.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AccessLevelReceiver extends BroadcastReceiver {
	final ChooseAccesslevelActivity activity;
	
	AccessLevelReceiver(ChooseAccesslevelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.mHandler.sendEmptyMessage(8001);
	}
}
