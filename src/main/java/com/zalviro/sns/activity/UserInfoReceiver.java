/*
 * Broadcast receiver that forwards every intent it receives, whatever the action, to the
 * activity's onPhotoPicked.
 */
package com.zalviro.sns.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UserInfoReceiver extends BroadcastReceiver {
	final MyUserInfoEditActivity activity;

	UserInfoReceiver(MyUserInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.onPhotoPicked(intent);
	}
}
