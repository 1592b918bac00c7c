/*
 * Treats each message's what value as the share target. It calls share with 0, 0, "1" and the
 * activity's token.
 */
package com.zalviro.sns.activity;

import android.os.Handler;
import android.os.Message;

final class SettingSharedHandler extends Handler {
	final SettingSharedActivity activity;

	SettingSharedHandler(SettingSharedActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		activity.shareController.share(msg.what, 0, 0, "1", activity.token);

	}
}
