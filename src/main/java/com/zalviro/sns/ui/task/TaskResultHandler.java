/*
 * For a message whose what is 0, calls the runnable's callback with its stored result on this
 * handler's thread.
 */
package com.zalviro.sns.ui.task;

import android.os.Message;

final class TaskResultHandler extends MessageHandler {

	final TaskRunnable runnable;

	TaskResultHandler(TaskRunnable taskRunnable) {
		this.runnable = taskRunnable;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		case 0:
			this.runnable.callback.apply(this.runnable.result);
		}
	}
}
