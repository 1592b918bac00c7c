/*
 * Runnable that only runs the activity's hideControlsTask, so that task can be posted as a
 * separate object.
 */
package com.zalviro.sns.activity;

final class ReplyListHideTask implements Runnable {
    final ReplyListActivity activity;

    ReplyListHideTask(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideControlsTask.run();
    }
}
