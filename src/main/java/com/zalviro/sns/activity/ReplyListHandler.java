/*
 * Handler that runs the video screen's UI updates for the message codes sent by the timer and the
 * listeners. It hides the controls, refreshes the playback time and the seek bar, and resets the
 * reply input.
 */
package com.zalviro.sns.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalviro.sns.R;

final class ReplyListHandler extends Handler {
    final ReplyListActivity activity;

    ReplyListHandler(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 2 hides the controls, 1 comes from the progress timer, and 3 resets
        // the reply box.
        switch (msg.what) {
            case 2:
                this.activity.hideControlsTask.run();
                break;
            case 1:
                // A position of 0 means playback has not moved yet, so the time and the bar are
                // reset instead of computed.
                if (this.activity.videoView.getCurrentPosition() > 0) {
                    this.activity.videoContainer.setVisibility(View.GONE);
                    this.activity.currentTimeText.setText(ReplyListActivity.formatDuration(this.activity.videoView.getCurrentPosition()));
                    // Progress is a whole-number percent of the duration, so 30000 ms into a
                    // 120000 ms video gives 25.
                    int progress = (this.activity.videoView.getCurrentPosition() * 100) / this.activity.videoView.getDuration();
                    this.activity.seekBar.setProgress(progress);
                    // The secondary bar shows the buffered percent reported by the video view.
                    this.activity.seekBar.setSecondaryProgress(this.activity.videoView.getBufferPercentage());
                } else {
                    this.activity.currentTimeText.setText("00:00");
                    this.activity.seekBar.setProgress(0);
                }
                break;
            case 3:
                // After the text is cleared, the hint and its grey color are set again.
                this.activity.replyInput.setText("");
                this.activity.replyInput.setHintTextColor(this.activity.getResources().getColor(R.color.grey_comm));
                this.activity.replyInput.setHint(this.activity.getResources().getString(R.string.home_goods_reply_hint));
                break;
        }
    }
}
