/*
 * Forwards each received broadcast intent unchanged to UserProfileFragment.onPhotoResult.
 */
package com.zalviro.sns.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
	final UserProfileFragment outer;

	RefreshReceiver(UserProfileFragment userProfileFragment) {
		this.outer = userProfileFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		outer.onPhotoResult(intent);
	}
}
