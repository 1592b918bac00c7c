/*
 * Runnable that checks whether the host activity of a TopicListFragment is a HomeActivity.
 */
package com.zalviro.sns.fragment;

import com.zalviro.sns.activity.HomeActivity;

final class HomeRedirectTask implements Runnable {
	final TopicListFragment owner;

	HomeRedirectTask(TopicListFragment topicListFragment) {
		owner = topicListFragment;
	}

	public final void run() {
		if (owner.getActivity() instanceof HomeActivity) {
			owner.getActivity();
		}
	}
}
