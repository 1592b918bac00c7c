package com.zalviro.sns.a;

import android.os.Bundle;

import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.swipeback.SwipeBackLayout;

/**
 * 旧版页面的 actionBar 基类，标题栏和滑动返回用 activity.ActionBarActivity 的
 */
public class ActionBarActivity extends com.zalviro.sns.activity.ActionBarActivity {

	public SwipeBackLayout swipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		swipeBackLayout = getSwipeBackLayout();
	}

	public ActionBar getSupportActionBar() {
		return getCustomActionBar();
	}
}
