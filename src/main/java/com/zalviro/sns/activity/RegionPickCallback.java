/*
 * Handles a picked province and city: shows the place in the address row, stores the province and
 * city codes on the activity, and sends the city code in a profile update.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.dialog.OnRegionPickedListener;
import com.zalviro.sns.dialog.RegionPickerDialog;
import com.zalviro.sns.b.RegionLocation;

final class RegionPickCallback implements OnRegionPickedListener {

	final MyUserInfoEditActivity activity;

	RegionPickCallback(MyUserInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRegionPicked(RegionPickerDialog dialog, RegionLocation location, RegionLocation location1) {
		dialog.dismiss();
		final String addressText = location.getProvince() + " " + location1.getCity();
		String showAddress = addressText;
		// HKMT and municipality regions show only the province name; all others show the province
		// and city joined by one space.
		if (location.isHKMT()) {
			showAddress = location.getProvince();
		} else {
			if (location.isMunicipalities()) {
				showAddress = location.getProvince();
			}
		}
		activity.findRow(UserInfoField.ADDRESS.name()).subtitleView.setText(showAddress);
		activity.cityName = location.getProvincecode();
		activity.cityCode = location1.getCitycode();
		activity.profileModel.updateProfile(activity.token, null, 0, null, activity.cityCode);

	}

}
