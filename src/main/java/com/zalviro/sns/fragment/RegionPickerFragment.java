/*
 * Shows a province and city picker in a MultiListView backed by RegionAdapter, which reads the
 * regions list here directly. setRegions and setRegionSelectedListener must be called before
 * onActivityCreated, where the adapter and listener are attached; a click on the root view pops
 * the back stack.
 */
package com.zalviro.sns.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalviro.sns.R;
import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.view.MultiListView;
import com.zalviro.sns.view.OnCellSelectedListener;

import java.util.ArrayList;

public final class RegionPickerFragment extends Fragment {
	/**
	 * Package-private so RegionAdapter can read it; null until setRegions.
	 */
	ArrayList<RegionLocation> regions;
	private OnCellSelectedListener regionSelectedListener;
	private MultiListView listView = null;

	public static RegionPickerFragment newInstance() {
		return new RegionPickerFragment();
	}

	public final void setRegionSelectedListener(
			OnCellSelectedListener listener) {
		this.regionSelectedListener = listener;
	}

	public final void setRegions(ArrayList<RegionLocation> regions) {
		this.regions = regions;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.region_picker, null);
		view.setOnClickListener(new BackClickListener(this));
		this.listView = ((MultiListView) view.findViewById(R.id.select_city_multi_listview));
		this.listView.hideLeftDivider();
		this.listView.hideRightDivider();
		return view;
	}

	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// Needs listView from onCreateView, which runs before this callback.
		this.listView.setData(new RegionAdapter(this));
		this.listView.setListener(this.regionSelectedListener);

	}

}
