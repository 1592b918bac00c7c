/*
 * Runs a countdown on a shared CodeVerifyFragment field. Each second it sends message 1 and
 * decrements. At zero it resets the count to 120 and sends message 2. A negative count or an
 * interrupt ends the loop at once.
 */
package com.zalviro.sns.fragment;

final class CodeVerifyCountdownTask implements Runnable {
	final CodeVerifyFragment owner;

	CodeVerifyCountdownTask(CodeVerifyFragment codeVerifyFragment) {
		owner = codeVerifyFragment;
	}

	public final void run() {
		do
			if (owner.countdown < 0)
				return;
			else if (owner.countdown == 0) {
				// For example, a count of 3 gives three 1-messages over three seconds, then a 2.
				owner.countdown = 60 * 2;
				owner.countdownHandler.sendEmptyMessage(2);
				return;
			} else {
				try {
					owner.countdownHandler.sendEmptyMessage(1);
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					return;
				}
				owner.countdown--;
			}
		while (true);
	}
	
	
}
