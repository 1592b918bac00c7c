/*
 * Shows an ActivityDetailFragment for the "actid" intent extra (default -1) and reports page "P8"
 * to analytics on resume and pause.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.zalviro.sns.R;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.fragment.ActivityDetailFragment;

public class FreeAcitivity extends BaseActivity {
	private int actId;
	private ActivityDetailFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Automatic activity-duration tracking is turned off before super.onCreate; page timing is
		// reported in onResume and onPause instead.
		MobclickAgent.openActivityDurationTrack(false);
		super.onCreate(savedInstanceState);
		actId = getIntent().getIntExtra("actid", -1);
		setContentView(R.layout.k_two);
		fragment = ActivityDetailFragment.newInstance(actId);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fmt = fm.beginTransaction();
		fmt.replace(R.id.content_frame, fragment, "list");
		fmt.commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Umeng.onPause(this);
		MobclickAgent.onPageEnd("P8");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Umeng.onResume(this);
		MobclickAgent.onPageStart("P8");
		// The fragment reloads on every resume, including the first one after onCreate.
		if (null != fragment) {
			fragment.reload();
		}

	}
}
