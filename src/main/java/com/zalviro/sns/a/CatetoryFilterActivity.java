/*
 * Full-screen host for a category filter: inflates the filter layout, hides the shared action bar,
 * places a new CategoryFilterFragment in the content container and makes the menu image act as a
 * back button.
 */
package com.zalviro.sns.a;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalviro.sns.R;
import com.zalviro.sns.f.CategoryFilterFragment;

public class CatetoryFilterActivity extends MoreFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wiki_filter);
		
		setActionBarVisible(false);
		
		CategoryFilterFragment fragment = new CategoryFilterFragment();
		FragmentManager sFragmentManager = getSupportFragmentManager();
		FragmentTransaction sFragmentTransaction = sFragmentManager.beginTransaction();
		// A newly built fragment is never added, visible or detached, so this replace runs on each
		// onCreate.
		if (!fragment.isAdded() && !fragment.isVisible() && !fragment.isDetached()) {
			sFragmentTransaction.replace(R.id.content, fragment, "fragment");
			sFragmentTransaction.commit();
		}
		
		findViewById(R.id.menuImageView).setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
