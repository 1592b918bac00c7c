/*
 * Posted task that sets the given view to GONE when it runs, taking it out of layout.
 */
package com.zalviro.sns.activity;

import android.view.View;

final class HideViewRunnable implements Runnable {

	final AddLabelActivity activity;

	final View view;

	HideViewRunnable(AddLabelActivity addLabelActivity, View view) {
		this.activity = addLabelActivity;
		this.view = view;
	}

	@Override
	public final void run() {
		view.setVisibility(View.GONE);
	}

}
