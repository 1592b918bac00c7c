/*
 * Callable that TaskRunnable runs on the background executor; it passes the stored code and args
 * to handleInBackground, whose return value or exception becomes the task's result or error.
 */
package com.zalviro.sns.activity.callback;

import java.util.concurrent.Callable;

final class BackgroundCall implements Callable<Object> {

    final AsyncCaller outer;
    final int code;
    final Object[] args;

    BackgroundCall(AsyncCaller caller,int code,Object[] args)
    {
        outer = caller;
        this.code = code;
        this.args = args;
    }

    @Override
    public Object call() throws Exception {
        // A null handler is found only here, so it ends the task as an error rather than failing
        // in execute.
        if(outer.handler == null)
        {
            throw new IllegalArgumentException("OnCallBackHandlerListener is null");
        }
        return outer.handler.handleInBackground(code, args);
    }
}
