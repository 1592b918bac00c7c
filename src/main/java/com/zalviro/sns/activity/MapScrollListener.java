/*
 * Moves the header layout up by the list's scroll offset so it scrolls with the list. For example,
 * 120 px scrolled gives a translationY of -120.
 */
package com.zalviro.sns.activity;

import android.widget.AbsListView;

import com.nineoldandroids.view.ViewHelper;

final class MapScrollListener implements OnScrollCallback {

	final LbsActivity activity;

	MapScrollListener(LbsActivity lbsActivity) {
		this.activity = lbsActivity;
	}

	@Override
	public final void onScroll(AbsListView view) {
		int height = LbsActivity.getScrollY(view);
		ViewHelper.setTranslationY(activity.headerLayout, -height);
	}

}
