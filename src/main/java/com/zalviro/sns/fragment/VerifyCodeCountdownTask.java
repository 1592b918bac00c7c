/*
 * Runs once a second on the Timer's thread. It lowers the fragment's countdown and posts each
 * value to the fragment's handler as message 120. At 0 it cancels its timer, so the last message
 * carries -1.
 */
package com.zalviro.sns.fragment;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class VerifyCodeCountdownTask extends TimerTask {
	
	final VerifyCodeFragment outer;

	final Timer timer;

	VerifyCodeCountdownTask(VerifyCodeFragment verifyCodeFragment, Timer timer) {
		outer = verifyCodeFragment;
		this.timer = timer;
	}

	@Override
	public void run() {
		if (outer.countdown > 0) {
			outer.countdown--;
		} else {
			timer.cancel();
			outer.countdown--;
		}
		Message msg = Message.obtain();
		msg.what = 120;
		msg.obj = outer.countdown;
		outer.handler.sendMessage(msg);
	}
}
