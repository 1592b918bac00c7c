/*
 * Runs a task Transformer and hands its result to a callback. The constructor creates a
 * TaskResultHandler on the constructing thread and leaves state at 3. In that state, run sends a
 * message with what 0 to that handler, so the callback runs on the constructing thread. State 2
 * would send to resultHandler instead, and only if it is set.
 */
package com.zalviro.sns.ui.task;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

public final class TaskRunnable implements java.lang.Runnable {
    int state;
    Transformer task;
    MessageHandler uiHandler;
    Transformer callback;
    Object result;
    int messageWhat;
    MessageHandler resultHandler;

    public TaskRunnable(Transformer task, Transformer callback) {
        super();
        this.state = 1;
        this.messageWhat = -1;
        // The default Handler constructor binds to the current thread's Looper and fails on a
        // thread without one.
        this.uiHandler = new TaskResultHandler(this);
        this.state = 3;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        Message message;
        Bundle bundle;
        Object[] objs = null;
        message = new Message();
        message.what = this.messageWhat;
        bundle = new Bundle();
        try {
            // The task gets a null argument. If it throws, the error is logged and the callback
            // still runs with a null result.
            this.result = this.task.apply(objs);//阻塞执行耗时方法
        } catch (Exception e) {
            Log.e("TaskRunnable", "Task failed", e);
        }
        message.setData(bundle);
        switch (this.state) {
            case 2:
                if (this.resultHandler != null) {
                    this.resultHandler.sendMessage(message);
                }
                break;
            case 3:
                // what is set to 0 because messageWhat is -1 and TaskResultHandler acts only on 0.
                message.what = 0;
                this.uiHandler.sendMessage(message);//通知ui线程
                break;
            default:
                break;
        }
    }
}
