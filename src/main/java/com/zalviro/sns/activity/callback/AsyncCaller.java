/*
 * Runs one request off the UI thread and reports its outcome back on the UI thread. execute wraps
 * the handler's handleInBackground in a BackgroundCall, runs it through TaskRunnable on the Bolts
 * background executor, and has ContinuationCallback pass the outcome to the same handler on the UI
 * executor.
 */
package com.zalviro.sns.activity.callback;

public final class AsyncCaller {

    CallbackHandler handler;

    public AsyncCaller(CallbackHandler handler) {
        this.handler = handler;
    }

    public bolts.TaskCompletionSource<Object> execute(int requestCode, Object... requestArgs) {

        BackgroundCall bt = new BackgroundCall(this, requestCode, requestArgs);

        bolts.TaskCompletionSource<Object> tc = bolts.Task.create();

        // 在 Task.BACKGROUND_EXECUTOR 上执行后台任务，结果或异常写入 tc
        bolts.Task.BACKGROUND_EXECUTOR.execute(new TaskRunnable(this, tc, bt));

        // 任务结束后在 Task.UI_THREAD_EXECUTOR 上按取消、失败、成功回调 handler
        tc.getTask().continueWith(new ContinuationCallback(this, requestCode, requestArgs),
                bolts.Task.UI_THREAD_EXECUTOR);
        // The returned source is the one TaskRunnable completes, so its task ends with the
        // background result or error.
        return tc;
    }
}
