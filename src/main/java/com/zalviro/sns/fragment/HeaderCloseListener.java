package com.zalviro.sns.fragment;

import android.view.View;

/**
 * The banner's close button removes the header and tells the adapter it is gone.
 */
final class HeaderCloseListener implements View.OnClickListener {

    private final ReleasePostFragment outerClass;

    HeaderCloseListener(ReleasePostFragment fragment) {
        outerClass = fragment;
    }

    @Override
    public final void onClick(View v) {
        outerClass.listView.removeHeaderView(outerClass.headerView);
        outerClass.adapter.setHeaderVisible(false);
    }
}
