/*
 * Hides the given tag view with GONE, so it no longer takes layout space;
 * RecommendTagClickListener posts it one second late.
 */
package com.zalviro.sns.view;

import android.view.View;
import android.widget.TextView;

final class HideTextRunnable implements Runnable {
	final RecommendTagClickListener clickListener;
	final TextView tagView;

	HideTextRunnable(RecommendTagClickListener clickListener, TextView tagView) {
		this.clickListener = clickListener;
		this.tagView = tagView;
	}

	@Override
	public final void run() {
		tagView.setVisibility(View.GONE);
	}
}
