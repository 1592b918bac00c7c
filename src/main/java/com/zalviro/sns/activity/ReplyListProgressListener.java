/*
 * On a pair selection, sends message 3, which resets the reply input, but only when the left index
 * is greater than the right.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.view.OnPairSelectedListener;

final class ReplyListProgressListener implements OnPairSelectedListener {

    final ReplyListActivity activity;

    ReplyListProgressListener(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPairSelected(int selectedLeftIndex, int selectedRightIndex) {
        if (selectedLeftIndex > selectedRightIndex) {
            this.activity.handler.sendEmptyMessage(3);
        }
    }
}
