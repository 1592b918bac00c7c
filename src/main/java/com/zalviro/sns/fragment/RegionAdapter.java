package com.zalviro.sns.fragment;

import android.view.View;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.adapter2.ListData;
import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.storage.db.RegionQueries;

import java.util.ArrayList;

/**
 * Groups come from fragment.regions. Children are the cities found by each province's code.
 */
final class RegionAdapter extends ListData {
	final RegionPickerFragment fragment;

	RegionAdapter(RegionPickerFragment paramRegionPickerFragment) {
		this.fragment = paramRegionPickerFragment;
	}

	@Override
	public final int getGroupCount() {
		return fragment.regions.size();
	}

	@Override
	public final Object getGroup(int paramInt) {
		return fragment.regions.get(paramInt);
	}

	@Override
	public final long getGroupId(int paramInt) {
		// The position doubles as the id.
		return paramInt;
	}

	@Override
	public final View getGroupView(int paramInt, View paramView) {
		RegionViewHolder localRegionViewHolder;
		if (paramView == null) {
			localRegionViewHolder = new RegionViewHolder(fragment);
			paramView = View.inflate(fragment.getActivity(),
					R.layout.region_item, null);
			localRegionViewHolder.nameText = ((TextView) paramView
					.findViewById(R.id.item_city_name));
			paramView.setTag(localRegionViewHolder);
		} else {
			localRegionViewHolder = (RegionViewHolder) paramView.getTag();
		}
		// highlight the selected province
		if (selectedGroup == paramInt) {
			paramView.setBackgroundColor(fragment.getResources()
					.getColor(R.color.white));
		} else {
			paramView.setBackgroundColor(fragment.getResources()
					.getColor(R.color.huisef3f3f3));
		}
		RegionLocation localRegionLocation = (RegionLocation) getGroup(paramInt);
		localRegionViewHolder.nameText.setText(localRegionLocation
				.getProvince());
		return paramView;
	}

	/**
	 * Runs a city query on every call. A null or empty result counts as 0.
	 */
	@Override
	public final int getChildCount(int paramInt) {
		int i;
		// An empty region list returns 0 without indexing into it.
		if (fragment.regions.size() == 0) {
			i = 0;
		} else {
			ArrayList<RegionLocation> localArrayList = RegionQueries.findCitiesByProvince(
					fragment.regions.get(paramInt)
							.getProvincecode());
			i = localArrayList != null && !localArrayList.isEmpty() ? localArrayList
					.size() : 0;
		}
		return i;
	}

	@Override
	public final Object getChild(int paramInt1, int paramInt2) {
		// Queries again on every call. The child index must stay below getChildrenCount for this
		// group.
		ArrayList<RegionLocation> localArrayList = RegionQueries
				.findCitiesByProvince(fragment.regions
						.get(paramInt1).getProvincecode());
		return localArrayList.get(paramInt2);
	}

	@Override
	public final long getChildId(int paramInt) {
		// Only the child position is used, so children in different groups share ids.
		return paramInt;
	}

	@Override
	public final View getChildView(int paramInt1, int paramInt2,
			View paramView) {
		RegionViewHolder localRegionViewHolder;
		if (paramView == null) {
			localRegionViewHolder = new RegionViewHolder(fragment);
			paramView = View.inflate(fragment.getActivity(),
					R.layout.region_item, null);
			// Child rows make this view visible, while group rows leave it as inflated.
			paramView.findViewById(R.id.item_city_diver).setVisibility(0);
			localRegionViewHolder.nameText = ((TextView) paramView
					.findViewById(R.id.item_city_name));
			paramView.setTag(localRegionViewHolder);
		} else {
			localRegionViewHolder = (RegionViewHolder) paramView.getTag();
		}
		RegionLocation localRegionLocation = (RegionLocation) getChild(
				paramInt1, paramInt2);
		localRegionViewHolder.nameText.setText(localRegionLocation
				.getCity());
		return paramView;
	}
}
