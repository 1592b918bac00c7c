/*
 * Maps a grid click to the RegionLocation at the same index in the picker's locations list and
 * hands it to the picker's listener; null entries are ignored.
 */
package com.zalviro.sns.view;

import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.b.RegionLocation;

final class RegionItemClickListener implements AdapterView.OnItemClickListener {
	final RegionPickerView picker;

	RegionItemClickListener(RegionPickerView picker) {
		this.picker = picker;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RegionLocation location = picker.locations.get(position);
		if(location != null) {
			picker.listener.onRegionSelected(location);
		}
	}
}
