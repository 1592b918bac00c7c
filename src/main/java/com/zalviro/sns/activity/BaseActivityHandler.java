/*
 * Forwards each message to the activity's handleMessage. The target activity is held only through
 * a weak reference, so queued messages do not keep it alive. Once the activity has been collected,
 * messages are dropped.
 */
package com.zalviro.sns.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class BaseActivityHandler extends Handler {

	private final WeakReference<BaseActivity> activityRef;
	final BaseActivity activity;
	
	public BaseActivityHandler(BaseActivity activity, BaseActivity activityForRef) {
		activityRef = new WeakReference<BaseActivity>(activityForRef);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activityRef.get() != null) {
			activityRef.get().handleMessage(msg);
		}
	}

}
