/*
 * Runnable posted by the error listener that plays that listener's stored url again on its
 * activity.
 */
package com.zalviro.sns.activity;

final class ReplyListRetryTask implements Runnable {

    final ReplyListErrorListener listener;

    ReplyListRetryTask(ReplyListErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.playVideo(this.listener.url);
    }
}
