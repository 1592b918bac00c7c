package com.zalviro.sns.fragment;

import android.view.View;

import com.zalviro.sns.activity.ReplyListActivity;

/**
 * The banner's "look detail" text opens the released post with its replies.
 */
final class DetailClickListener implements View.OnClickListener {

    private final ReleasePostFragment outerClass;
    private final int tid;

    DetailClickListener(ReleasePostFragment fragment, int tid) {
        outerClass = fragment;
        this.tid = tid;
    }

    @Override
    public final void onClick(View v) {
        outerClass.startActivity(ReplyListActivity.createIntent(outerClass.getActivity(), tid, 1));
    }
}
