/*
 * Orders views by their GuiderViewPager.LayoutParams: every non-decor view sorts before every
 * decor view, and views of the same kind sort by ascending position.
 */
package com.zalviro.sns.view;

import android.view.View;

import java.util.Comparator;

/**
 * 外观排序比较
 */
final class LayoutOrderComparator implements Comparator {

	LayoutOrderComparator() {
	}

	public final int compare(Object obj, Object obj1) {
		View view = (View) obj;
		View view1 = (View) obj1;
		// Both views must carry GuiderViewPager.LayoutParams, or the cast throws. Positions 5 and
		// 2 give 3, so position 2 sorts first.
		GuiderViewPager.LayoutParams lp = (GuiderViewPager.LayoutParams) view
				.getLayoutParams();
		GuiderViewPager.LayoutParams lp1 = (GuiderViewPager.LayoutParams) view1
				.getLayoutParams();
		if (lp.isDecor != lp1.isDecor) {
			return lp.isDecor ? 1 : -1;
		} else {
			return lp.position - lp1.position;
		}
	}
}
