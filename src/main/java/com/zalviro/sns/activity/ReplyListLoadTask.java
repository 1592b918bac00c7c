/*
 * Runnable that makes the reply list activity leave fullscreen when it runs.
 */
package com.zalviro.sns.activity;

final class ReplyListLoadTask implements Runnable {

    final ReplyListActivity activity;

    ReplyListLoadTask(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.exitFullscreen();
    }
}
