/*
 * Puts legacy pages on top of the newer base activity. It caches the swipe-back layout, registers
 * itself as the custom action bar's click listener when content is set, and treats the left
 * container as back before passing every click on to the overridable onActionBarItemClick.
 */
package com.zalviro.sns.a;

import android.os.Bundle;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.v.OnActionItemSelectListener;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.swipeback.SwipeBackLayout;

/**
 * 旧版页面的 actionBar 基类，标题栏和滑动返回用 activity.ActionBarActivity 的
 */
public class ActionBarActivity extends com.zalviro.sns.activity.ActionBarActivity
		implements OnActionItemSelectListener {

	public SwipeBackLayout swipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		swipeBackLayout = getSwipeBackLayout();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// The listener is registered again on each call of this overload.
		getCustomActionBar().setOnActionItemClickListener(this);
	}

	/**
	 * 标题栏 frame_actionbar_* 位置的点击，左侧默认返回
	 */
	@Override
	public void onActionItemSelected(ActionBar actionBar, View itemView, int itemId) {
		// A click on the left slot exits the page, and the click is still passed to
		// onActionBarItemClick, so subclasses see it too.
		if (itemId == R.id.frame_actionbar_left_container) {
			exitActivity();
		}
		onActionBarItemClick(actionBar, itemView, itemId);
	}

	public void onActionBarItemClick(ActionBar actionBar, View view, int id) {
	}

	/**
	 * getTitleBar and getSupportActionBar both return the same custom action bar.
	 */
	public ActionBar getTitleBar() {
		return getCustomActionBar();
	}

	public ActionBar getSupportActionBar() {
		return getCustomActionBar();
	}
}
