/*
 * Ticks once a second for RegisterFragment: lowers countdownSeconds and posts it as message 120;
 * at 0 it cancels the timer and posts -1, which resets the code button.
 */
package com.zalviro.sns.fragment;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final RegisterFragment fragment;
	final Timer timer;

	CountdownTask(RegisterFragment fragment, Timer timer) {
		this.fragment = fragment;
		this.timer = timer;
	}

	@Override
	public void run() {
		if (fragment.countdownSeconds > 0) {
			--fragment.countdownSeconds;
		} else {
			timer.cancel();
			--fragment.countdownSeconds;
		}
		Message message = Message.obtain();
		message.what = 120;
		message.obj = fragment.countdownSeconds;
		fragment.handler.sendMessage(message);
	}
}
