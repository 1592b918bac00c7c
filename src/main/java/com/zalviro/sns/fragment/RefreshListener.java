/*
 * On pull-to-refresh, marks the refresh as complete right away and reloads the activity details
 * with the fragment's current token and id.
 */
package com.zalviro.sns.fragment;

import com.zalviro.sns.listener.OnRefreshListener;

final class RefreshListener implements OnRefreshListener {
	final com.zalviro.sns.fragment.ActivityDetailFragment owner;

	RefreshListener(com.zalviro.sns.fragment.ActivityDetailFragment activityDetailFragment) {
		owner = activityDetailFragment;
	}

	public final void onRefresh() {
		owner.refreshView.refreshComplete();
		owner.requester.requestActivityInfo(owner.token, owner.actId);
	}
}
