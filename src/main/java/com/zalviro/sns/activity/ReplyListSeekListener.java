/*
 * Seeks the video when the user drags the seek bar, and holds off hiding the controls while the
 * bar is being touched.
 */
package com.zalviro.sns.activity;

import android.widget.SeekBar;

final class ReplyListSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ReplyListActivity activity;

    ReplyListSeekListener(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hiding is scheduled again for five seconds after the finger lifts.
        this.activity.handler.postDelayed(this.activity.hideControlsTask, 5000);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.handler.removeCallbacks(this.activity.hideControlsTask);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek, so progress set by the handler does not feed back into a
        // seek; progress 25 on a 120000 ms video seeks to 30000.
        if (fromUser) {
            int position = (this.activity.videoView.getDuration() * progress) / 100;
            this.activity.videoView.seekTo(position);
        }
    }
}
