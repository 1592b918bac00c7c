/*
 * Outcome callbacks by request code; unlike CallbackHandler, no background step, and onError gets
 * no args.
 */
package com.zalviro.sns.activity.callback;

public interface ResultCallback {
    abstract void onCancelled(int requestCode);

    abstract void onError(int requestCode, Exception exception);

    abstract void onSuccess(int requestCode, Object result);
}
