package com.zalviro.sns.activity.callback;

public final class AsyncCaller {

    CallbackHandler handler;

    public AsyncCaller(CallbackHandler handler) {
        this.handler = handler;
    }

    /**
     * Returns tc right away, before the background work has run.
     */
    public a.j execute(int requestCode, Object... requestArgs) {

        BackgroundCall bt = new BackgroundCall(this, requestCode, requestArgs);

        a.j tc = a.g.a();

        // 在 a.g.a_3 上执行后台任务，结果或异常写入 tc
        a.g.a_3.execute(new TaskRunnable(this, tc, bt));

        // 任务结束后在 a.g.b 上按取消、失败、成功回调 handler
        tc.a().a(new ContinuationCallback(this, requestCode, requestArgs),
                a.g.b);
        return tc;
    }
}
