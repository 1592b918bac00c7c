package com.zalviro.sns.activity.callback;

/**
 * The same three outcomes as CallbackHandler, but onError carries no extra object.
 */
public interface ResultCallback {
    abstract void onCancelled(int paramInt);

    abstract void onError(int paramInt, Exception paramException);

    abstract void onSuccess(int paramInt, Object paramObject);
}
