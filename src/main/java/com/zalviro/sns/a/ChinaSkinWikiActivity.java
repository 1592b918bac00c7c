/*
 * Shows the category filter fragment under an action bar whose title depends on the launch type.
 * newIntent always asks for type 1, which gives the wiki title; any other value gives the
 * discussion title.
 */
package com.zalviro.sns.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalviro.sns.R;
import com.zalviro.sns.f.CategoryFilterFragment;

/**
 * 知识
 */
public class ChinaSkinWikiActivity extends MoreFragmentActivity {
	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, ChinaSkinWikiActivity.class);
		intent.putExtra("type", 1);
		return intent;
	}

	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra falls back to 1, so starting the activity without newIntent still shows
		// the wiki title.
		type = getIntent().getIntExtra("type", 1);

		setContentView(R.layout.activity_wiki);

		if (1 == type) {
			getActionBarView().setTitle(R.string.chinaskin_wiki);
		} else {
			getActionBarView().setTitle(R.string.chinaskin_wiki_discuss);
		}

		CategoryFilterFragment sCategoryFilterFragment = new CategoryFilterFragment();
		FragmentManager sFragmentManager = getSupportFragmentManager();
		FragmentTransaction sFragmentTransaction = sFragmentManager
				.beginTransaction();
		if (!sCategoryFilterFragment.isAdded()
				&& !sCategoryFilterFragment.isVisible()
				&& !sCategoryFilterFragment.isDetached()) {
			sFragmentTransaction.replace(R.id.content, sCategoryFilterFragment,
					"fragment");
			sFragmentTransaction.commit();
		}
	}

	@Override
	public final void onResponse(int responseID, Exception error, Object... params) {
		super.onResponse(responseID, error, params);
	}

	@Override
	protected void onDestroy() {
		// Requests a garbage collection after teardown, which the VM may ignore.
		super.onDestroy();
		System.gc();
	}
}
