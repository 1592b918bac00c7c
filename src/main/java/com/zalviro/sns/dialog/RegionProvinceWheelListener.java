package com.zalviro.sns.dialog;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.f;

import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.storage.db.RegionQueries;

final class RegionProvinceWheelListener implements f {
	final RegionPickerDialog dialog;
	RegionProvinceWheelListener (RegionPickerDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void a(AbstractWheel wheel) {
		RegionLocation provinceSetected = dialog.provinces.get(wheel.i());
		dialog.cities = RegionQueries.findCitiesByProvince(provinceSetected.getProvincecode());
		// An empty city list gets one blank RegionLocation, so index 0 always exists for the
		// second wheel and for confirm.
		if(dialog.cities.isEmpty()) {
			dialog.cities.add(new RegionLocation());
		}
		wheel.post(new RegionCityReloadTask(this));
	}
}
