/*
 * One click listener shared by the action bar's positions; it passes the bar, the clicked view and
 * that view's id to bar.listener.onItemClick2, and does nothing while no listener is set. The
 * listener is read at click time, so it can be set after this object is created.
 */
package com.zalviro.sns.view;

import android.view.View;

/**
 * 标题栏各个位置共用的点击监听，交给 OnMenuItemActionListener 处理
 */
final class ActionBarClickListener implements View.OnClickListener {

	private final ActionBar bar;

	ActionBarClickListener(ActionBar bar) {
		this.bar = bar;
	}

	@Override
	public final void onClick(View view) {
		if (bar.listener != null) {
			bar.listener.onItemClick2(bar, view, view.getId());
		}
	}
}
