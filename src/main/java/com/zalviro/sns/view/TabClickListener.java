/*
 * Forwards a tab click to the FixedSlideTab listener, using the clicked child's position.
 */
package com.zalviro.sns.view;

import android.view.View;

/**
 * 点击某个tab，把它的位置告诉 FixedSlideTab 的监听者
 */
final class TabClickListener implements View.OnClickListener {

	final FixedSlideTab tab;

	TabClickListener(FixedSlideTab tab) {
		this.tab = tab;
	}

	@Override
	public final void onClick(View view) {
		if (tab.slideListener != null) {
			// The position comes from the tab's own children, so it matches the order in which the
			// tabs were added.
			tab.slideListener.onTabClick(tab.indexOfChild(view));
		}
	}
}
