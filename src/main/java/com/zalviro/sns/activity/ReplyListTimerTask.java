/*
 * Timer tick that posts message 1, so the handler, not the timer thread, refreshes the playback
 * progress.
 */
package com.zalviro.sns.activity;

import java.util.TimerTask;

final class ReplyListTimerTask extends TimerTask {

    final ReplyListActivity activity;

    ReplyListTimerTask(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.handler.sendEmptyMessage(1);
    }
}
