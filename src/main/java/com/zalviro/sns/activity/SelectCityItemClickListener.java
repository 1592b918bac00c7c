/*
 * Turns a tap on a city row into a selectCity call with that region's code and name.
 */
package com.zalviro.sns.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.view.RegionPickerView;

final class SelectCityItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCityActivity activity;

	SelectCityItemClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View v, int pos,
			long l) {
		// Taps on the RegionPickerView row are ignored.
		if (v instanceof RegionPickerView)
			return;

		// pos - 1 skips the first row of the list, so list position 1 maps to adapter item 0.
		RegionLocation region = (RegionLocation) activity.cityAdapter
				.getItem(pos - 1);
		String name = region.getCity();
		String code = region.getCitycode();
		activity.selectCity(code, name);
	}

}
