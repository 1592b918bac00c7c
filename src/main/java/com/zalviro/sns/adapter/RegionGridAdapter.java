/*
 * Shows each RegionLocation as its city name in a grid cell, using the inflater and items list
 * inherited from the base adapter.
 */
package com.zalviro.sns.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.b.RegionLocation;

import java.util.ArrayList;

/**
 * 热门城市网格：每格显示一个城市名
 */
public final class RegionGridAdapter extends BaseListAdapter {

	public RegionGridAdapter(Context context, ArrayList<RegionLocation> items) {
		super(context, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_region_grid, parent, false);
		}
		// The cast is needed because the base class is used without a type argument.
		RegionLocation location = (RegionLocation) items.get(position);
		((TextView) convertView).setText(location.getCity());
		return convertView;
	}
}
