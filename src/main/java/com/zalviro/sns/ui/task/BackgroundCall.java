/*
 * Starts a task Transformer with its callback. apply ignores its argument, wraps both in a
 * TaskRunnable built on the calling thread, and either posts it to a new Handler when useHandler
 * is set or starts it on a new thread, returning 0.
 */
package com.zalviro.sns.ui.task;

import android.os.Handler;

public final class BackgroundCall implements Transformer {
    Transformer callback;
    Thread thread;
    boolean useHandler;
    Transformer task;
    Handler handler;

    public BackgroundCall(Transformer task, Transformer callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object arg) {
        TaskRunnable r = new TaskRunnable(this.task, this.callback);
        if (this.useHandler) {
            this.handler = new Handler();
            this.handler.post(r);
        } else {
            this.thread = new Thread(r);
            this.thread.start();
        }
        return 0;
    }
}
