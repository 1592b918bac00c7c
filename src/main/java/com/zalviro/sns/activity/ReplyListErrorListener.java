/*
 * On a playback error, schedules another try at playing the same url two seconds later, with the
 * activity's gestureMode field counting the tries.
 */
package com.zalviro.sns.activity;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Handler;

final class ReplyListErrorListener implements MediaPlayer.OnErrorListener {


    final ReplyListActivity activity;

    final String url;

    ReplyListErrorListener(ReplyListActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Retry playback a few times before reporting the error
        boolean retry = false;
        // Each retry adds one to gestureMode and retries stop once it reaches 4; returning false
        // then leaves the error to the media player's default handling.
        if (this.activity.gestureMode < 4) {
            new Handler().postDelayed(new ReplyListRetryTask(this), 2000);
            this.activity.gestureMode++;
            retry = true;
        }
        return retry;
    }


}
