/*
 * Adapts a pull-to-refresh callback to the experience screen: each refresh request calls the
 * activity's reload().
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.listener.OnRefreshListener;

final class ExperienceRefreshCallback implements OnRefreshListener {

	final MyExperienceActivity activity;

	ExperienceRefreshCallback(MyExperienceActivity myExperienceActivity) {
		activity = myExperienceActivity;
	}

	@Override
	public final void onRefresh() {
		activity.reload();
	}
}
