/*
 * Writes the chosen index and stage straight into the owning dialog's fields, then requests the
 * chosen item's child list. stage is set first because the arriving result is routed by it.
 */
package com.zalviro.sns.dialog;

import com.zalviro.sns.activity.bean.CityListBean;
import com.zalviro.sns.view.CitySelectListener;

/**
 * 省轮（level 0）或市轮（level 1）选定后记下序号，并加载下一级列表。
 */
final class RegionLevelWheelListener extends CitySelectListener {
	final DistrictPickerDialog owner;
	final int level;

	RegionLevelWheelListener(DistrictPickerDialog owner, int level) {
		super();
		this.owner = owner;
		this.level = level;
	}

	@Override
	public final void onCitySelected(int selectedIndex, CityListBean item) {
		super.onCitySelected(selectedIndex, item);
		if (level == 0) {
			owner.provinceIndex = selectedIndex;
			owner.stage = 1;
		} else {
			owner.firstIndex = selectedIndex;
			owner.stage = 2;
		}
		// A null item still records the index but loads nothing.
		if (item != null) {
			owner.loadCities(item.getRegion_id());
		}
	}
}
