/*
 * Feeds the region picker's two-level list: groups are the provinces in the fragment's regions
 * list, and each province's cities come from RegionQueries by province code. Both levels inflate
 * region_item and keep a RegionViewHolder in the row's tag for reuse. regions is read on every
 * call, so setRegions has to run before the list asks for data.
 */
package com.zalviro.sns.fragment;

import android.view.View;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.adapter2.ListData;
import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.storage.db.RegionQueries;

import java.util.ArrayList;

final class RegionAdapter extends ListData {
	final RegionPickerFragment fragment;

	RegionAdapter(RegionPickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int getGroupCount() {
		return fragment.regions.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return fragment.regions.get(groupPosition);
	}

	@Override
	public final long getGroupId(int groupPosition) {
		// Ids are the positions themselves.
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, View convertView) {
		RegionViewHolder holder;
		// A recycled row already carries its holder in the tag, so no new inflate or view lookup
		// is needed.
		if (convertView == null) {
			holder = new RegionViewHolder(fragment);
			convertView = View.inflate(fragment.getActivity(),
					R.layout.region_item, null);
			holder.nameText = ((TextView) convertView
					.findViewById(R.id.item_city_name));
			convertView.setTag(holder);
		} else {
			holder = (RegionViewHolder) convertView.getTag();
		}
		// highlight the selected province
		if (selectedGroup == groupPosition) {
			convertView.setBackgroundColor(fragment.getResources()
					.getColor(R.color.white));
		} else {
			convertView.setBackgroundColor(fragment.getResources()
					.getColor(R.color.huisef3f3f3));
		}
		// The group is cast back to RegionLocation, the element type of regions.
		RegionLocation region = (RegionLocation) getGroup(groupPosition);
		holder.nameText.setText(region
				.getProvince());
		return convertView;
	}

	@Override
	public final int getChildCount(int groupPosition) {
		int i;
		// An empty regions list gives 0 without a query; a null or empty city result also gives 0.
		if (fragment.regions.size() == 0) {
			i = 0;
		} else {
			// The city query runs on each call here and in getChild, so every child row costs one
			// lookup.
			ArrayList<RegionLocation> cities = RegionQueries.findCitiesByProvince(
					fragment.regions.get(groupPosition)
							.getProvincecode());
			i = cities != null && !cities.isEmpty() ? cities
					.size() : 0;
		}
		return i;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		ArrayList<RegionLocation> cities = RegionQueries
				.findCitiesByProvince(fragment.regions
						.get(groupPosition).getProvincecode());
		return cities.get(childPosition);
	}

	@Override
	public final long getChildId(int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			View convertView) {
		RegionViewHolder holder;
		if (convertView == null) {
			holder = new RegionViewHolder(fragment);
			convertView = View.inflate(fragment.getActivity(),
					R.layout.region_item, null);
			// Only child rows make the divider visible.
			convertView.findViewById(R.id.item_city_diver).setVisibility(View.VISIBLE);
			holder.nameText = ((TextView) convertView
					.findViewById(R.id.item_city_name));
			convertView.setTag(holder);
		} else {
			holder = (RegionViewHolder) convertView.getTag();
		}
		RegionLocation region = (RegionLocation) getChild(
				groupPosition, childPosition);
		holder.nameText.setText(region
				.getCity());
		return convertView;
	}
}
