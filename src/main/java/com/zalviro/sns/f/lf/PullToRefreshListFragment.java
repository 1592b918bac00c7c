/*
 * Gives the base pull-to-refresh list fragment a plain PullToRefreshListView, built on the hosting
 * activity.
 */
package com.zalviro.sns.f.lf;

import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * PullToRefreshListView 的Fragment
 * 
 */
public class PullToRefreshListFragment extends
		PullToRefreshBaseListFragment<PullToRefreshListView> {

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(
			LayoutInflater inflater, Bundle savedInstanceState) {
		return new PullToRefreshListView(getActivity());
	}

}
