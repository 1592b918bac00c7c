/*
 * When the video reaches its end, stops the progress updates and any pending hide of the controls,
 * then shows the video container with the cover button set to a replay image.
 */
package com.zalviro.sns.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.zalviro.sns.R;

final class ReplyListCompletionListener implements MediaPlayer.OnCompletionListener {

    final ReplyListActivity activity;

    ReplyListCompletionListener(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.stopProgressTimer();
        this.activity.playPauseButton.setImageResource(R.drawable.btn_pause);
        // Removing the pending hide keeps the controls from vanishing after playback has finished.
        this.activity.handler.removeCallbacks(this.activity.hideControlsTask);
        this.activity.videoLoading.setVisibility(View.GONE);
        this.activity.videoLoadingText.setVisibility(View.GONE);
        this.activity.videoContainer.setVisibility(View.VISIBLE);
        this.activity.videoCoverButton.setVisibility(View.VISIBLE);
        this.activity.videoCoverButton.setImageResource(R.drawable.v3_replay_button);
    }
}
