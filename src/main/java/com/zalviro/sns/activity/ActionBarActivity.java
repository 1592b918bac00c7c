/*
 * Wraps each screen's layout in a shared global_activity frame that carries a custom action bar
 * and a body layout, and sends action bar item clicks back to the activity. setContentView(int)
 * inflates the given layout and passes it to setContentView(View), which installs global_activity,
 * inserts the view into its content frame and wires the action bar listener. The int overload then
 * looks up further views and the swipe-back layout. Leaving through back or exitActivity finishes
 * with a slide animation.
 */
package com.zalviro.sns.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.OnMenuItemActionListener;
import com.zalviro.sns.view.swipeback.SwipeBackActivity;
import com.zalviro.sns.view.swipeback.SwipeBackLayout;

/**
 * 基本的actionBarActivity
 */
public class ActionBarActivity extends SwipeBackActivity
		implements OnMenuItemActionListener {

	private ActionBar actionBar;
	private LinearLayout bodyLayout;

	private View overlayView;// 遮罩
	private FrameLayout contentFrame;

	private View divider;

	private boolean swipeEnabled = true;
	private boolean swipeLocked = false;
	private float swipeThreshold = 0;
	private boolean contentReady = false;

	// 图片
	private Bitmap cachedBitmap;
	private byte[] cachedData;

	public SwipeBackLayout swipeBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent, so the root's XML layout params are dropped;
		// setContentView(View) gives it match-parent params instead.
		View content = LayoutInflater.from(ActionBarActivity.this).inflate(
				layoutResID, null);
		setContentView(content);
		// These lookups must follow the setContentView call, since the ids are searched in the
		// installed global_activity tree together with the inserted layout.
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		bodyLayout = (LinearLayout) findViewById(R.id.bodyLayout);

		divider = findViewById(R.id.divider);
		overlayView = findViewById(R.id.overlay);

		contentFrame = (FrameLayout) findViewById(R.id.content_frame);

		contentReady = true;
		DisplayMetrics metric = UiUtils.getDisplayMetrics2(this);
		swipeThreshold = 0.14999998f * metric.widthPixels / 2.0f;

		LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.BOTTOM);

		int mTitleHeight = contentReady ? 0
				: (int) (UiUtils.getDisplayMetrics2(this).density * 48.5f + 0.5f);
		lp.setMargins(0, mTitleHeight, 0, 0);

		swipeBack = getSwipeBackLayout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cachedBitmap != null) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
		if (cachedData != null) {
			cachedData = null;
		}

		System.gc();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(R.layout.global_activity);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content);
		// Index 0 places the screen's view first in the frame, so any children global_activity
		// already puts there draw over it.
		frameLayout.addView(view, 0, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		actionBar = (ActionBar) findViewById(R.id.actionbar);
		bodyLayout = (LinearLayout) findViewById(R.id.bodyLayout);
		// Subclasses receive action bar clicks by overriding onItemClick2.
		actionBar.setOnActionListener(this);
	}

	/**
	 * @return the actionBar
	 */
	public final ActionBar getCustomActionBar() {
		return actionBar;
	}

	/**
	 * @return the bodyLayout
	 */
	public final LinearLayout getBodyLayout() {
		return bodyLayout;
	}

	@Override
	public void onItemClick2(ActionBar bar, View view, int itemId) {
		Log.e("ActionBarActivity", "itemId = " + itemId);
	}

	public void exitActivity() {
		finish();
		// Called straight after finish so the in-from-left and out-to-right animations replace the
		// default closing transition.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes through exitActivity, and the event is still handed to the superclass.
			exitActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	public final void setActionBarVisible(boolean visible) {
		// The divider is only looked up in setContentView(int), so this needs that overload to
		// have run first.
		if (visible) {
			actionBar.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		} else {
			actionBar.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
	}

}
