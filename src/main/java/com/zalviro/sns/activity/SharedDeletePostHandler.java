/*
 * On message 5142, shows a delete-success toast, broadcasts the post with del_post set to true on
 * the post-update action, and finishes the activity.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalviro.sns.R;
import com.zalviro.sns.view.ToastUtil;

final class SharedDeletePostHandler extends Handler {
	final SharedActivity activity;

	SharedDeletePostHandler(SharedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 5142) {
			ToastUtil.showToastResource(activity, R.string.tz_delete_success);
			// 发送广播通知更新界面
			Intent intent = new Intent("com.zalviro.sns.receiver.action.update.post.data");
			intent.putExtra("postBean", activity.post);
			intent.putExtra("del_post", true);
			activity.sendBroadcast(intent);
			
			activity.finish();
		}
		// super.handleMessage runs for every message, including 5142 after finish has been called.
		super.handleMessage(msg);
	}
}
