/*
 * Once the media is prepared, passes the video's size to the video view, starts playback, resumes
 * at the saved position, schedules the controls to hide and starts the progress updates.
 */
package com.zalviro.sns.activity;

import android.media.MediaPlayer;

final class ReplyListPreparedListener implements MediaPlayer.OnPreparedListener {

    final ReplyListActivity activity;

    ReplyListPreparedListener(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.activity.videoWidth = mp.getVideoWidth();
        this.activity.videoHeight = mp.getVideoHeight();
        this.activity.videoView.setVideoWidth(this.activity.videoWidth);
        this.activity.videoView.setVideoHeight(this.activity.videoHeight);
        this.activity.videoView.start();
        // A seekIndex of 0 plays from the start without seeking.
        if (this.activity.seekIndex != 0) {
            this.activity.videoView.seekTo(this.activity.seekIndex);
        }
        // Any hide still pending is removed first, so only one hide runs, five seconds from now.
        this.activity.handler.removeCallbacks(this.activity.hideControlsTask);
        this.activity.handler.postDelayed(this.activity.hideControlsTask, 5000);
        this.activity.durationText.setText(ReplyListActivity.formatDuration(this.activity.videoView.getDuration()));
        this.activity.startProgressTimer();
    }
}
