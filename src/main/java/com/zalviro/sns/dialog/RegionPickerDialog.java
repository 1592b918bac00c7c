/*
 * A province and city picker built on two wheels. Provinces are loaded from the region database at
 * construction. Cities are queried for the selected province, first in selectRegion and again
 * after each province scroll. selectRegion must run before showing, because it supplies the city
 * list that createContent requires.
 */
package com.zalviro.sns.dialog;

import android.content.Context;
import android.view.View;

import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.storage.db.RegionQueries;

import java.util.ArrayList;

public final class RegionPickerDialog extends TwoWheelDialog<RegionLocation, RegionLocation> {
	ArrayList<RegionLocation> provinces;
	ArrayList<RegionLocation> cities;
	OnRegionPickedListener listener;
	public RegionPickerDialog(Context context) {
		super(context);
		provinces = RegionQueries.findProvinces();
		if(provinces == null) {
			throw new RuntimeException("No province found.");
		}
		setFirstData(provinces);
		setFirstVisibleSeven();
		setSecondVisibleSeven();
		setListener(new RegionConfirmListener(this));
	}
	
	public final RegionPickerDialog setRegionListener(OnRegionPickedListener listener) {
		this.listener = listener;
		return this;
	}
	public final RegionPickerDialog selectRegion(String provinceCode, String cityCode) {
		int provinceSelected = RegionLocation.searchProvinceIndex(provinces, provinceCode);
		// Any search result of 0 or below selects the first province.
		if(provinceSelected <= 0) {
			provinceSelected = 0;
		}
		setFirstIndex(provinceSelected);
		cities = RegionQueries.findCitiesByProvince(provinces.get(provinceSelected).getProvincecode());
		// An empty city list gets one blank RegionLocation, so the second wheel and confirm always
		// have an entry.
		if(cities.isEmpty()) {
			cities.add(new RegionLocation());
		}
		setSecondData(cities);
		int citySelected = RegionLocation.searchCityIndex(cities, cityCode);
		if(citySelected <= 0) {
			citySelected = 0;
		}
		setSecondIndex(citySelected);
		return this;
	}
	@Override
	protected final View createContent() {
		View view = super.createContent();
		getFirstWheel().addScrollingListener(new RegionProvinceWheelListener(this));
		return view;
	}
}
