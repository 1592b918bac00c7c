/*
 * Triggers a reload of the draft on the release page whenever the broadcast arrives, ignoring the
 * intent's contents.
 */
package com.zalviro.sns.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 草稿图片有变化（COM.ADDPIC.UPDATE）：发布页重新读草稿（消息 8001）
 */
final class PicUpdateReceiver extends BroadcastReceiver {
	private final ReleaseBeautifulDiaryActivity activity;

	PicUpdateReceiver(ReleaseBeautifulDiaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Posting message 8001 to the handler runs the reload on that handler's thread rather than
		// inside onReceive.
		activity.handler.sendEmptyMessage(8001);
	}
}
