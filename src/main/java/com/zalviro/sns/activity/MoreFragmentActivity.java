/*
 * Base activity for screens that swap fragments into R.id.content. showListFragment replaces the
 * content without a back-stack entry. showAddFragment pushes onto the back stack, so Back returns
 * to the previous fragment, and it routes action-bar menu events to the new fragment.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalviro.sns.R;
import com.zalviro.sns.view.OnMenuItemActionListener;

public class MoreFragmentActivity extends BaseActivity {
	public FragmentManager fragmentManager;
	public Fragment currentFragment;
	public boolean addedToBackStack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The manager is fetched before super.onCreate, so it is already set while the base
		// onCreate runs.
		fragmentManager = getSupportFragmentManager();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_list_fragment);
		getCustomActionBar().showDefaultIcon();
	}

	public final void showListFragment(Fragment fragment) {
		currentFragment = fragment;
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
		// No addToBackStack here, so Back leaves the activity rather than restoring an earlier
		// fragment.
		ft.replace(R.id.content, fragment, "list");
		ft.commit();
	}

	public final void showAddFragment(Fragment fragment) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
		ft.replace(R.id.content, fragment, "add");
		ft.addToBackStack(null);
		ft.commit();
		addedToBackStack = true;

		// Only fragments implementing the listener take over action-bar events; otherwise the
		// listener set earlier stays in place.
		if (fragment instanceof OnMenuItemActionListener) {
			OnMenuItemActionListener listener = (OnMenuItemActionListener) fragment;
			getCustomActionBar().setOnActionListener(listener);
		}
	}
}
