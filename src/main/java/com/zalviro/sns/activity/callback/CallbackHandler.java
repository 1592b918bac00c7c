/*
 * Request callbacks: handleInBackground runs in the background, and its outcome reaches onSuccess,
 * onError or onCancelled on the UI thread.
 */
package com.zalviro.sns.activity.callback;

public abstract interface CallbackHandler {
    public  abstract void onCancelled(int id);

    public  abstract void onError(int id, Exception exception, Object object);

    public  abstract Object handleInBackground(int id, Object... args)
            throws Exception;

    public abstract void onSuccess(int id, Object object) throws Exception;
}
