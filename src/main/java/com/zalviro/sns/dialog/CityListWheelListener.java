/*
 * Stores each index the wheel reports into DistrictPickerDialog.secondIndex, after the base
 * CitySelectListener handling, and logs to standard output.
 */
package com.zalviro.sns.dialog;

import com.zalviro.sns.activity.bean.CityListBean;
import com.zalviro.sns.view.CitySelectListener;

final class CityListWheelListener extends CitySelectListener{
	final DistrictPickerDialog owner;
	CityListWheelListener (DistrictPickerDialog owner) {
		super();
		this.owner = owner;
	}
	@Override
	public final void onCitySelected(int selectedIndex, CityListBean item) {
		super.onCitySelected(selectedIndex, item);
		owner.secondIndex = selectedIndex;
		System.out.println("onSelected");
	}
}
