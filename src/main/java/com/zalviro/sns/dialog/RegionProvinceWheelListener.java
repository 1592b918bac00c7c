/*
 * Requeries cities whenever the province wheel stops scrolling, adding a blank RegionLocation when
 * a province has none. It then posts RegionCityReloadTask to the wheel, so the second wheel is
 * refilled on a later pass of the UI thread's queue.
 */
package com.zalviro.sns.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.storage.db.RegionQueries;

final class RegionProvinceWheelListener implements OnWheelScrollListener {
	final RegionPickerDialog dialog;
	RegionProvinceWheelListener (RegionPickerDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onScrollingStarted(AbstractWheel wheel) {
	}
	@Override
	public final void onScrollingFinished(AbstractWheel wheel) {
		RegionLocation provinceSetected = dialog.provinces.get(wheel.getCurrentItem());
		dialog.cities = RegionQueries.findCitiesByProvince(provinceSetected.getProvincecode());
		if(dialog.cities.isEmpty()) {
			dialog.cities.add(new RegionLocation());
		}
		wheel.post(new RegionCityReloadTask(this));
	}
}
