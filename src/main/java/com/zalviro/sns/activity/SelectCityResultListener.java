/*
 * Passes the code and name of a picked region to selectCity. A null region is ignored and changes
 * nothing.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.view.OnRegionSelectedListener;

final class SelectCityResultListener implements OnRegionSelectedListener {
	final SelectCityActivity activity;

	SelectCityResultListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRegionSelected(RegionLocation rl) {
		if (rl != null) {
			activity.selectCity(rl.getCitycode(), rl.getCity());
		}
	}
}
