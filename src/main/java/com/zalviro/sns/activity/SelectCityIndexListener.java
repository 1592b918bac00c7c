/*
 * Jumps the city list to the first city under the tapped index letter. Only the letter's first
 * character is used.
 */
package com.zalviro.sns.activity;

import com.zalviro.sns.view.StringCallback;

final class SelectCityIndexListener implements StringCallback {
	final SelectCityActivity activity;

	SelectCityIndexListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStringResult(String v) {
		// 该字母首次出现的位置
		int position = activity.cityAdapter.getPositionForSection(v.charAt(0));
		// The +1 offset matches the pos - 1 used when an item is clicked: list row n shows adapter
		// item n - 1.
		if (position != -1)
			activity.cityList.setSelection(position + 1);

	}

}
