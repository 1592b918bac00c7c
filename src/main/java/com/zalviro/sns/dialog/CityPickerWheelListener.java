/*
 * On each wheel selection, stores the reported index in CityPickerDialog.selectedIndex, logs, and
 * has the dialog load cities under the selected entry's region id.
 */
package com.zalviro.sns.dialog;

import com.zalviro.sns.activity.bean.CityListBean;
import com.zalviro.sns.view.CitySelectListener;

final class CityPickerWheelListener extends CitySelectListener{
	final CityPickerDialog owner;
	CityPickerWheelListener (CityPickerDialog owner) {
		super();
		this.owner = owner;
	}
	@Override
	public final void onCitySelected(int selectedIndex, CityListBean item) {
		super.onCitySelected(selectedIndex, item);
		owner.selectedIndex = selectedIndex;
		System.out.println("onSelected");
		owner.loadCity(item.getRegion_id());
	}
}
