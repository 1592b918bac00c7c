/*
 * Callback receiving the new current page number.
 */
package com.zalviro.sns.listener;

public interface OnPageChangedListener {
	public void onPageChanged(int curPage);
}
