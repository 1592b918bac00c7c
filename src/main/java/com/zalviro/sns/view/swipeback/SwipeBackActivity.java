/*
 * Activity base that creates a SwipeBackLayout in onCreate and wraps the window content with it in
 * onPostCreate, so a swipe from the left edge can close the activity.
 */
package com.zalviro.sns.view.swipeback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 可右滑返回的Activity
 */
public class SwipeBackActivity extends FragmentActivity {

	private SwipeBackLayout swipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here but not attached, because the content view may not have been set yet.
		swipeBackLayout = new SwipeBackLayout(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// By onPostCreate, subclasses have set their content, so the decor view's first child
		// exists to be moved.
		swipeBackLayout.attachToActivity(this);
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackLayout;
	}
}
