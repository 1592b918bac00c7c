/*
 * Handles the second tap on the recent-labels button. If the activity has a tag manager, it wipes
 * the stored label history and hides and empties the recent-label views.
 */
package com.zalviro.sns.activity;

import android.view.View;

import com.zalviro.sns.util.TagHistory;

final class ClearLabelsConfirmListener implements View.OnClickListener {

	final ClearLabelsClickListener parent;

	ClearLabelsConfirmListener(ClearLabelsClickListener clearLabelsClickListener) {
		this.parent = clearLabelsClickListener;
	}

	@Override
	public final void onClick(View v0) {
		// Without a tag manager, the tap does nothing.
		if (parent.activity.tagManager != null) {
			TagHistory.clearHistory();
			parent.activity.recentLayout.setVisibility(View.GONE);
			parent.activity.labelItem.removeAllViews();
			parent.activity.recentMoreView.setVisibility(View.GONE);
		}
	}

}
