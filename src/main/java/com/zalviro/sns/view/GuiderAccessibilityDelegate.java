/*
 * Presents a GuiderViewPager to accessibility services as a horizontally scrolling container.
 * Events and node info report the pager's class name and whether it scrolls. The scroll-forward
 * and scroll-backward actions move currentItem by one page. Every method reads the pager's adapter
 * and currentItem when it is called, so results follow the pager's state at that moment.
 */
package com.zalviro.sns.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class GuiderAccessibilityDelegate extends
		AccessibilityDelegateCompat {

	/**
	 * The pager counts as scrollable only with an adapter of two or more pages; no adapter, or a
	 * single page, is not scrollable.
	 */
	private boolean hasMultiplePages() {
		return pager.adapter != null && pager.adapter.getCount() > 1;
	}

	public final void onInitializeAccessibilityEvent(View view,
			AccessibilityEvent accessibilityevent) {
		super.onInitializeAccessibilityEvent(view, accessibilityevent);
		accessibilityevent.setClassName(GuiderViewPager.class.getName());
		AccessibilityRecordCompat accessibilityrecordcompat = AccessibilityEventCompat
				.asRecord(accessibilityevent);
		accessibilityrecordcompat.setScrollable(hasMultiplePages());
		// 4096 is AccessibilityEvent.TYPE_VIEW_SCROLLED. Only scroll events carry the page count,
		// with the current page as both the from and to index; page 2 of 5 gives count 5, from 2,
		// to 2.
		if (accessibilityevent.getEventType() == 4096
				&& pager.adapter != null) {
			accessibilityrecordcompat.setItemCount(pager.adapter
					.getCount());
			accessibilityrecordcompat.setFromIndex(pager.currentItem);
			accessibilityrecordcompat.setToIndex(pager.currentItem);
		}
	}

	@SuppressLint("NewApi")

	public final void onInitializeAccessibilityNodeInfo(View view,
			AccessibilityNodeInfoCompat accessibilitynodeinfocompat) {
		super.onInitializeAccessibilityNodeInfo(view,
				accessibilitynodeinfocompat);
		accessibilitynodeinfocompat.setClassName(GuiderViewPager.class
				.getName());
		accessibilitynodeinfocompat.setScrollable(hasMultiplePages());
		// Each direction's action is offered only if the pager can move that way now, so at the
		// first page no backward action appears.
		if (pager.canScrollHorizontally(1)) {
			accessibilitynodeinfocompat
					.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
		}
		if (pager.canScrollHorizontally(-1)) {
			accessibilitynodeinfocompat
					.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
		}
	}

	@SuppressLint("NewApi")

	public final boolean performAccessibilityAction(View view, int i,
			Bundle bundle) {
		// The base delegate gets the first chance; if it handles the action, this returns true
		// without moving the pager.
		if (!super.performAccessibilityAction(view, i, bundle)) {
			boolean flag = false;
			switch (i) {
			// Any other action is left unhandled.
			default:
				return false;

			case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
				// Returns false without moving when the pager reports it can't go forward;
				// otherwise moves one page, e.g. from 3 to 4.
				if (pager.canScrollHorizontally(1)) {
					pager.setCurrentItem(1 + pager.currentItem);
					return true;
				} else {
					return false;
				}

			case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
				flag = pager
						.canScrollHorizontally(-1);
				break;
			}
			// Only the backward case can set flag; it moves one page back, e.g. from 3 to 2, or
			// returns false when the pager can't go back.
			if (flag) {
				pager.setCurrentItem(pager.currentItem - 1);
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	final GuiderViewPager pager;

	GuiderAccessibilityDelegate(GuiderViewPager viewPager) {

		pager = viewPager;
	}
}
