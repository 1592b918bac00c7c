/*
 * Shows the last guide screen, with animated artwork, and routes the user to home, login or
 * register. initView tightens padding on tall screens. It starts an endless wobble on one icon and
 * an inflated animator on another image. Each click opens its target and then finishes this
 * activity. Back closes all activities through the app context.
 */
package com.zalviro.sns.a;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.SelectRegisterOrLoginActivity;
import com.zalviro.sns.f.Register1Fragment;
import com.zalviro.sns.u.ActivityUtil;
import com.zalviro.sns.u.ViewUtil;

public class Guide4Activity extends BaseActivity implements View.OnClickListener {
	private ImageView t4_, t4_fixed, t4_icon1;
	private AnimatorSet animationTop;
	private ObjectAnimator imageAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_guide_4);
		getSupportActionBar().hide();

		initView();
	}

	private void initView() {
		t4_ = (ImageView) findViewById(R.id.t4_);
		t4_icon1 = (ImageView) findViewById(R.id.t4_icon1);
		// Example: 1080x1920 gives 0.5625, which applies the tighter padding; 720x1080 gives about
		// 0.667, which keeps the layout's own padding.
		DisplayMetrics dm = ViewUtil.getDisplayMetrics(this);
		float w = dm.widthPixels;
		float h = dm.heightPixels;
		float a = w / h;
		// 仅当屏幕宽高比小于等于0.6时，才调整现有的布局边距
		if (a <= 0.6) {
			findViewById(R.id.imageView1).setPadding(0, ViewUtil.dip2px(this, 70), 0, 0);
			findViewById(R.id.re_login_empty_view).setPadding(0, ViewUtil.dip2px(this, 40), 0, 0);
			int dip2px = ViewUtil.dip2px(this, 22);
			findViewById(R.id.login_title_layout).setPadding(dip2px, ViewUtil.dip2px(this, 24), dip2px, 0);
			findViewById(R.id.third_login_layout).setPadding(dip2px, ViewUtil.dip2px(this, 12), dip2px, 0);
		}

		findViewById(R.id.login_iv_del).setOnClickListener(this);
		findViewById(R.id.t4_find_password).setOnClickListener(this);
		findViewById(R.id.t4_register).setOnClickListener(this);

		// CycleInterpolator(2) turns progress into a sine wave with two full swings, so the icon
		// rocks between -3 and 3 degrees twice in each 3000 ms run; the 500 ms delay applies only
		// before the first run.
		imageAnim = ObjectAnimator.ofFloat(t4_icon1, "rotation", 0.0f, 3);
		CycleInterpolator cycle = new CycleInterpolator(2);
		imageAnim.setStartDelay(500);
		imageAnim.setDuration(3000);
		imageAnim.setRepeatCount(ObjectAnimator.INFINITE);
		imageAnim.setInterpolator(cycle);

		// The pivot is recomputed on every layout because the view's size is known only after
		// layout: 47% across and halfway down.
		t4_icon1.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
					int oldTop, int oldRight, int oldBottom) {
				v.setPivotX((right - left) * 0.47f);
				v.setPivotY((bottom - top) * 0.5f);
			}
		});

		imageAnim.start();

		// The cast requires the tutorail_scalate_top resource to have a set as its root element.
		animationTop = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(),
				R.animator.tutorail_scalate_top);
		animationTop.setTarget(t4_);
		animationTop.start();
	}

	@Override
	protected void onDestroy() {
		// Stops the infinitely repeating animator when the activity is destroyed.
		if (imageAnim != null) {
			imageAnim.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.login_iv_del:
			ActivityUtil.startActivity(this, HomeActivity.class, null, true);
			break;
		case R.id.t4_find_password:
			// Mode 1 is passed for the find-password item and mode 2 for register; CLEAR_TOP
			// removes any activities above an existing instance.
			intent = SelectRegisterOrLoginActivity.createIntent(getApplicationContext(), 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.t4_register:
			intent = SelectRegisterOrLoginActivity.createIntent(getApplicationContext(), 2);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Stores this activity in a static field of Register1Fragment before register starts.
			Register1Fragment.src_context = this;
			startActivity(intent);
			break;
		default:
			break;
		}
		// Runs for every click, including unmatched ids, so this screen always closes.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent arg1) {
		// Back closes every activity and is consumed; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appContext.finishAllActivity();
			return true;
		}
		return super.onKeyDown(keyCode, arg1);

	}
}
