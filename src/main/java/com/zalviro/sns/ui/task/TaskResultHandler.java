package com.zalviro.sns.ui.task;

import android.os.Message;

final class TaskResultHandler extends MessageHandler {

	final TaskRunnable runnable;

	TaskResultHandler(TaskRunnable taskRunnable) {
		this.runnable = taskRunnable;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// Only what 0 invokes the callback, passing the task's result on this handler's thread.
		switch (paramMessage.what) {
		default:
			break;
		case 0:
			this.runnable.callback.apply(this.runnable.result);
		}
	}
}
