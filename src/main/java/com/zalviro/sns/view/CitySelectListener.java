/*
 * Empty base callback for a city choice; override onCitySelected to act on it.
 */
package com.zalviro.sns.view;

import com.zalviro.sns.activity.bean.CityListBean;

public class CitySelectListener {
	public void onCitySelected(int type, CityListBean model) {
	}
}
