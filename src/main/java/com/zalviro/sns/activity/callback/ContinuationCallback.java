package com.zalviro.sns.activity.callback;

final class ContinuationCallback implements a.f<Object,Object> {

    final AsyncCaller outer;
    final int code;
    final Object[] args;


    ContinuationCallback(AsyncCaller caller,int code,Object[] args)
    {
        outer = caller;
        this.code = code;
        this.args = args;
    }

    @Override
    public Object a(a.g<Object> gTask) throws Exception {

        if(outer.handler == null)
        {
            throw new IllegalArgumentException("OnCallBackHanlderListener is null");
        }

        // Checks run in this order, and the first match wins, so at most one handler callback runs
        // per call. onError also receives the original request args.
        if(gTask.c())
        {
            outer.handler.onCancelled(code);
        }else if(gTask.d()){
            outer.handler.onError(code,gTask.f(),args);
        }else if(gTask.b()){
            outer.handler.onSuccess(code,gTask.e());
        }
        return null;
    }
}
