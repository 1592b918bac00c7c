/*
 * Inflates a region picker and wires up its parts. The current-region label reports
 * selectedLocation, the grid shows a fixed list of nine city names, and tapping a grid cell
 * reports that entry. Each report goes to the listener given to the constructor. The close view
 * gets a listener whose click does nothing.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.adapter.RegionGridAdapter;
import com.zalviro.sns.b.RegionLocation;

import java.util.ArrayList;

public final class RegionPickerView extends LinearLayout {

	/**
	 * Must be non-null: both the grid and the current-region listeners call it without a check.
	 */
	OnRegionSelectedListener listener;

	private Context context;

	private TextView currentRegionView;
	private LoadingProgressView loadingView;
	private TextView closeView;
	private MyGridView gridView;

	private RegionGridAdapter adapter;
	
	/**
	 * RegionItemClickListener indexes this list by grid position, so its order must match the
	 * adapter built from it.
	 */
	ArrayList<RegionLocation> locations;
	
	/**
	 * This constructor leaves it null, so until something assigns it a tap on the current-region
	 * label reports nothing.
	 */
	RegionLocation selectedLocation;

	public RegionPickerView(Context context, OnRegionSelectedListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		LayoutInflater.from(context).inflate(R.layout.view_region_picker, this);

		currentRegionView = (TextView) findViewById(R.id.view_region_current_region);
		currentRegionView.setOnClickListener(new RegionPickerCurrentClickListener(this));
		loadingView = (LoadingProgressView) findViewById(R.id.view_region_loading);
		closeView = (TextView) findViewById(R.id.view_region_close);
		gridView = (MyGridView) findViewById(R.id.view_region_grid_view);
		
		// The grid is filled from this fixed list; no loading takes place here.
		locations = new ArrayList<RegionLocation>();
		locations.add(new RegionLocation("", "北京"));
		locations.add(new RegionLocation("", "上海"));
		locations.add(new RegionLocation("", "广州"));
		locations.add(new RegionLocation("", "深圳"));
		locations.add(new RegionLocation("", "东莞"));
		locations.add(new RegionLocation("", "贵州"));
		locations.add(new RegionLocation("", "佛山"));
		locations.add(new RegionLocation("", "中山"));
		locations.add(new RegionLocation("", "惠州"));
		if(locations != null && locations.size() > 0) {
			adapter = new RegionGridAdapter(this.context, locations);
			gridView.setAdapter(adapter);
		}
		closeView.setOnClickListener(new RegionPickerCloseListener(this));
		gridView.setOnItemClickListener(new RegionItemClickListener(this));
	}
}
