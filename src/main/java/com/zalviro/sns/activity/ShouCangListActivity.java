/*
 * Hosts the liked-posts list: a UserTagPostListFragment built with act 4 and the current uid,
 * reloaded when the static needRefresh flag is set.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.fragment.UserTagPostListFragment;

/**
 * 我的喜欢（收藏）列表，列表由 UserTagPostListFragment（act 4）加载。
 */
public class ShouCangListActivity extends MoreFragmentActivity {
	/**
	 * Set by UserTagPostListFragment when loading failed or a post was unliked; the list reloads on the
	 * next resume.
	 */
	public static boolean needRefresh = false;
	private UserTagPostListFragment listFragment;

	public static Intent createIntent(Context context) {
		return new Intent(context, ShouCangListActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getCustomActionBar().setLeftText("我的喜欢");
		listFragment = UserTagPostListFragment.newListInstance(4, YnApplication.getUid(), true);
		showListFragment(listFragment);
	}

	/** 去掉列表上的空数据提示 */
	public final void removeHeader() {
		listFragment.removeHeaderView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before onBegin so one request causes one reload; while the fragment
		// is not attached the flag stays set for a later resume.
		if (needRefresh && listFragment.isAdded()) {
			needRefresh = false;
			listFragment.onBegin();
		}
	}
}
