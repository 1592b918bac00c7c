package com.zalviro.sns.activity.callback;

final class ContinuationCallback implements bolts.Continuation<Object,Object> {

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
    public Object then(bolts.Task<Object> gTask) throws Exception {

        if(outer.handler == null)
        {
            throw new IllegalArgumentException("OnCallBackHanlderListener is null");
        }

        // Checks run in this order, and the first match wins; if onSuccess throws, onError is then
        // called with that exception. onError also receives the original request args.
        if(gTask.isCancelled())
        {
            outer.handler.onCancelled(code);
        }else if(gTask.isFaulted()){
            outer.handler.onError(code,gTask.getError(),args);
        }else if(gTask.isCompleted()){
            try {
                outer.handler.onSuccess(code,gTask.getResult());
            } catch (Exception e) {
                outer.handler.onError(code,e,args);
            }
        }
        return null;
    }
}
