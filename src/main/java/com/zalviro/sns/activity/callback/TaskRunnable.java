/*
 * Runnable that AsyncCaller sends to the background executor: it runs the callable and stores its
 * result or exception in the completion source, which starts the UI-thread continuation.
 */
package com.zalviro.sns.activity.callback;

import java.util.concurrent.Callable;

final class TaskRunnable implements Runnable {
    final AsyncCaller outer;
    final bolts.TaskCompletionSource<Object> taskCompletion;
    final Callable callable;

    TaskRunnable(AsyncCaller caller,bolts.TaskCompletionSource<Object> taskCompletion,Callable callable)
    {
        outer = caller;
        this.taskCompletion = taskCompletion;
        this.callable = callable;
    }

    @Override
    public void run() {
        // Only Exception is caught; an Error thrown by the callable leaves the source never
        // completed.
        try {
            taskCompletion.setResult(callable.call());
        } catch (Exception e) {
            taskCompletion.setError(e);
        }
    }
}
