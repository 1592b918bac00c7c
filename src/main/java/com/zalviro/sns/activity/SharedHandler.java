/*
 * Unless what is 297, shares the current post's tid to the target given by what. The activity
 * finishes in both cases.
 */
package com.zalviro.sns.activity;

import android.os.Handler;
import android.os.Message;

final class SharedHandler extends Handler {
	final SharedActivity activity;

	SharedHandler(SharedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 297) {
			activity.shareHelper.share(msg.what, activity.post.getTid(), 0, "",
					activity.token);
		}
		activity.finish();
	}
}
