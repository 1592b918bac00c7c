/*
 * Shows one user's post list, identified by a uid. The uid travels as an int inside a Bundle that
 * is stored under the extra key "uid". For that reason, onCreate only works with intents built by
 * createIntent or newIntent. Back reports RESULT_OK while the list's static dataLoading flag is
 * set. Resume and pause feed Umeng session and page timing.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.fragment.UserTagPostListFragment;

public class MyProfileActivity extends MoreFragmentActivity {
	public static Intent createIntent(Context context, int uid) {
		Intent intent = new Intent(context, MyProfileActivity.class);
		
		Bundle b = new Bundle();
		b.putInt("uid", uid);
		// onCreate reads the uid back with getBundleExtra("uid").getInt("uid"), so both keys must
		// match.
		intent.putExtra("uid", b);
		
		return intent;
	}

	public static Intent newIntent(Context context, int uid) {
		return createIntent(context, uid);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shown with showListFragment, so it has no back-stack entry and Back closes the activity.
		showListFragment(UserTagPostListFragment.newListInstance(3, getIntent().getBundleExtra("uid").getInt("uid"), false));
	}

	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity.
		if (UserTagPostListFragment.dataLoading)
			this.setResult(RESULT_OK);
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Umeng.onResume(this);
		// Page "P7" is timed from onResume to onPause.
		MobclickAgent.onPageStart("P7");
	}
	@Override
	protected void onPause() {
		super.onPause();
		Umeng.onPause(this);
		MobclickAgent.onPageEnd("P7");
	}
}
