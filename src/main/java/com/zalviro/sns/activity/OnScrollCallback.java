/*
 * Callback handed the list view that scrolled, so the listener can read its offset.
 */
package com.zalviro.sns.activity;

import android.widget.AbsListView;

/**
 * 通知列表滚动
 * 
 */
public interface OnScrollCallback {

	void onScroll(AbsListView view);
}
