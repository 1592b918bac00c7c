/*
 * On each global layout, sets the list header's top padding to the header layout's current height,
 * but only once the POI fragment exists.
 */
package com.zalviro.sns.activity;

import android.view.ViewTreeObserver;

final class MapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final LbsActivity activity;

	MapLayoutListener(LbsActivity lbsActivity) {
		this.activity = lbsActivity;
	}

	@Override
	public final void onGlobalLayout() {
		if (activity.poiFragment != null) {
			activity.listHeader.setPadding(0, activity.headerLayout.getHeight(), 0, 0);
		}
	}

}
