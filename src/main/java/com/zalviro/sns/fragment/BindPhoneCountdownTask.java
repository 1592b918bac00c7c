/*
 * Timer tick for the countdown kept in BindPhoneFragment: each run lowers owner.countdown and
 * posts it to the owner's handler as message 120.
 */
package com.zalviro.sns.fragment;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

final class BindPhoneCountdownTask extends TimerTask {
	
	final Timer timer;
	final BindPhoneFragment owner;

	BindPhoneCountdownTask(BindPhoneFragment owner, Timer timer) {
		this.owner = owner;
		this.timer = timer;
	}
	
	@Override
	public final void run() {
		if (owner.countdown > 0) {
			--owner.countdown;
		}
		else {
			timer.cancel();
			--owner.countdown;
		}
		
		Message msg = Message.obtain();
		msg.what = 120;
		msg.obj = owner.countdown;
		owner.handler.sendMessage(msg);
	}
}
