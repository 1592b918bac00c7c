/*
 * Places the sort popup below its anchor, offset by the status bar height plus 88.5 dp converted
 * to pixels.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.util.SystemUtils;
import com.zalviro.sns.util.UiUtils;

final class LeftPanelShowRunnable implements Runnable {

	final O2OMainActivy activity;

	 LeftPanelShowRunnable(O2OMainActivy o2oMainActivy) {
		 activity = o2oMainActivy;
	}

	@Override
	public final void run() {
		activity.sortPopup.layoutBelowAnchor(SystemUtils.getStatusBarHeight(activity) + UiUtils.dpToPx(activity, 88.5f));
	}

}
