/*
 * Applies countdown updates for CodeVerifyFragment. Message 1 shows the resend label with the
 * current count and sets canResend true, so taps are ignored. Message 2 shows the plain label on
 * the other background and sets canResend false, which allows a resend.
 */
package com.zalviro.sns.fragment;

import android.os.Handler;
import android.os.Message;

import com.zalviro.sns.R;

final class CountdownHandler extends Handler {
	final CodeVerifyFragment owner;

	CountdownHandler(CodeVerifyFragment codeVerifyFragment) {
		owner = codeVerifyFragment;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.countdownButton.setBackgroundResource(R.drawable.btn_green_blue2);
			owner.countdownButton.setText("重新发送" + " " + owner.countdown);
			owner.canResend = true;
		} else {
			if (msg.what == 2) {
				owner.countdownButton.setBackgroundResource(R.drawable.btn_green_blue);
				owner.countdownButton.setText("重新发送");
				owner.canResend = false;
			}
		}
	}
	
	
}
